/*
 * A single shared HttpLoggingInterceptor logger that forwards every line OkHttp's logging
 * interceptor produces to Logger under the tag "OKHttp".
 */
package unnamed;

import okhttp3.logging.HttpLoggingInterceptor;

final class OkHttpLogger implements HttpLoggingInterceptor.Logger {
    private static final OkHttpLogger INSTANCE = new OkHttpLogger();

    private OkHttpLogger() {
    }

    public static HttpLoggingInterceptor.Logger getInstance() {
        return INSTANCE;
    }

    @Override
    public void log(String message) {
        Logger.tag("OKHttp").log(message);
    }
}
