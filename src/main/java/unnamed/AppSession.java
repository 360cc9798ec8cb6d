package unnamed;

/**
 * Read by ApiClient on every request. An empty token or user id means that header is left out.
 */
public interface AppSession {

    /**
     * Returns the token sent in the Basic authorization header.
     *
     * @return auth token, may be empty
     */
    String getAuthToken();

    /**
     * Returns the value sent as the user_id header.
     *
     * @return user id, may be empty
     */
    String getEnvironment();

    /**
     * Returns the value sent as the app_version header.
     *
     * @return app version
     */
    String getAppVersion();
}
