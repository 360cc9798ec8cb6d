// App class absent from the first commit: debug-build-only developer tools.
package unnamed;

import android.content.Context;
import android.webkit.WebView;

public final class DebugToolsInitializer {

    private DebugToolsInitializer() {
    }

    /**
     * Lets the app's web pages (tips, live chat) be inspected from a desktop browser.
     */
    public static void init(Context context) {
        WebView.setWebContentsDebuggingEnabled(true);
        Logger.debug(">>> debug tools enabled for %s", context.getPackageName());
    }
}
