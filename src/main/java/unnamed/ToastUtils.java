// App class absent from the first commit: short toasts without a caller context.
package unnamed;

import android.widget.Toast;

import com.ef.newlead.NewLeadApplication;

/**
 * Short toasts that need no context from the caller.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String message) {
        Toast.makeText(NewLeadApplication.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
