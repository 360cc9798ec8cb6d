package unnamed;

import java.io.IOException;

/**
 * Rebuilds each request with the same method and body, then adds the client's common headers
 * before passing it on.
 */
final class ApiInterceptor implements RequestInterceptor {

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
    public static RequestInterceptor create(final ApiClient client) {
        return new ApiInterceptor(client);
    }

    @Override
    public HttpResponse intercept(RequestInterceptor.Chain chain) throws IOException {
        final HttpRequest request = chain.request();
        final HttpRequest.Builder requestBuilder = request.newBuilder().method(request.method(), request.body());

        // Headers are taken from the client per request, so session changes apply at once.
        apiClient.addCommonHeaders(requestBuilder);

        return chain.proceed(requestBuilder.build());
    }
}
