// App class absent from the first commit: start-up work that must be done once the preferences are open.
package unnamed;

import android.content.Context;

public final class StartupInitializer {

    private StartupInitializer() {
    }

    /**
     * Builds the HomeRouter now, so the stored "user_v2" flag is loaded before any screen or
     * statistics reads HomeRouter.isUserV2(), which is false until the router exists.
     */
    public static void init(Context context) {
        HomeRouter.getInstance();
        Logger.debug(">>> startup done in %s, userV2 : %b", context.getPackageName(), HomeRouter.isUserV2());
    }
}
