// App class absent from the first commit: keeps app start-up to the main process, and in debug builds logs crashes before the process dies.
package unnamed;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;
import android.util.Log;

import java.util.List;

public final class ProcessGuard {

    private static final String TAG = "ProcessGuard";

    private ProcessGuard() {
    }

    /**
     * True when this process is one of the app's secondary processes (a name other than the
     * package name). An unknown process name counts as the main process, so init then runs.
     */
    public static boolean shouldSkipInit(Context context) {
        String processName = getProcessName(context);
        return processName != null && !processName.equals(context.getPackageName());
    }

    /**
     * Logs every uncaught exception with its thread, then hands it on to the handler that was
     * installed before.
     */
    public static void install(Application application) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            Log.e(TAG, "Uncaught exception in " + thread.getName() + " of " + application.getPackageName(), throwable);
            if (previous != null) {
                previous.uncaughtException(thread, throwable);
            }
        });
    }

    private static String getProcessName(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.pid == pid) {
                return info.processName;
            }
        }
        return null;
    }
}
