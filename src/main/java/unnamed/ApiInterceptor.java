/*
 * Rebuilds each request passing through the shared OkHttp client, keeping its method and body
 * unchanged. ApiClient.addCommonHeaders sets the common headers on the copy, and the copy is
 * forwarded down the chain.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

final class ApiInterceptor implements Interceptor {

    private final ApiClient apiClient;

    private ApiInterceptor(final ApiClient client) {
        this.apiClient = client;
    }

    /**
     * Creates a new ApiInterceptor to intercept the request.
     *
     * @param client parent api client
     * @return an interceptor
     */
    public static Interceptor create(final ApiClient client) {
        return new ApiInterceptor(client);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final Request request = chain.request();
        final Request.Builder requestBuilder = request.newBuilder().method(request.method(), request.body());

        // addCommonHeaders is package-private, so this class must stay in ApiClient's package.
        apiClient.addCommonHeaders(requestBuilder);

        return chain.proceed(requestBuilder.build());
    }
}
