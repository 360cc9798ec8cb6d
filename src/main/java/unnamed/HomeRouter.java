/*
 * Chooses between two home screens and two overview screens from a user_v2 preference flag, and
 * starts activities with extras built from a key-value map. Creating the singleton reads the flag
 * from the application preferences. setUserV2 forces that creation before writing the flag, so a
 * first getInstance later cannot overwrite the new value with the stored one; it only changes the
 * in-memory flag. isUserV2 reads the field directly, so it returns false until getInstance or
 * setUserV2 has run.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.ef.newlead.NewLeadApplication;
import com.ef.newlead.ui.activity.HomeActivity;
import com.ef.newlead.ui.activity.HomeActivityV2;
import com.ef.newlead.ui.activity.UnitOverviewVerticalActivity;
import com.ef.newlead.ui.activity.lesson.LessonOverviewActivity;

import java.util.HashMap;

public class HomeRouter {
    private static volatile boolean userV2;
    private static HomeRouter instance;

    private HomeRouter() {
        userV2 = NewLeadApplication.getInstance().getPreferences().getBoolean("user_v2");
        Logger.debug(">>> userV2 read as %b", userV2);
    }

    public static boolean isUserV2() {
        return userV2;
    }

    public static synchronized void setUserV2(boolean v2) {
        getInstance();
        userV2 = v2;
        Logger.debug(">>> userV2 set to %b", userV2);
    }

    public static HomeRouter getInstance() {
        if (instance == null) instance = new HomeRouter();
        return instance;
    }

    public <T extends FragmentActivity> Class<T> getHomeActivityClass() {
        // The cast is unchecked; the caller's T is trusted to fit whichever class the flag
        // selects.
        return (Class<T>) (userV2 ? HomeActivityV2.class : HomeActivity.class);
    }

    public <T extends FragmentActivity> Class<T> getOverviewActivityClass() {
        return (Class<T>) (userV2 ? UnitOverviewVerticalActivity.class : LessonOverviewActivity.class);
    }

    /**
     * True for either overview class, whatever the current flag.
     */
    public <T extends FragmentActivity> boolean isOverviewActivity(Class<T> clazz) {
        return UnitOverviewVerticalActivity.class.equals(clazz) || LessonOverviewActivity.class.equals(clazz);
    }

    /**
     * Start home activity
     */
    public <T extends FragmentActivity> void navigate(Context context, HashMap<String, Object> params) {
        // -1 means no flags are added, and a null Bundle adds no extras.
        navigate(context, params, -1, null);
    }

    public <T extends FragmentActivity> void navigate(Context context, HashMap<String, Object> params, int flags, Bundle bundle) {
        navigate(context, getHomeActivityClass(), params, flags, bundle);
    }

    /**
     * Start activity of the given class, passing params as extras
     */
    public <T extends FragmentActivity> void navigate(Context context, Class<T> targetClass, HashMap<String, Object> params, int flags, Bundle bundle) {
        Intent intent = new Intent(context, targetClass);

        // params must not be null. A null value matches none of the instanceof tests and is only
        // logged.
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value instanceof Integer) {
                intent.putExtra(key, (int) value);
            } else if (value instanceof String) {
                intent.putExtra(key, value.toString());
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (boolean) value);
            } else {
                Logger.debug(">>> UnSupported value %s for key : %s", value, key);
            }
        }

        // Negative values such as -1 skip addFlags entirely.
        if (flags >= 0) intent.addFlags(flags);
        // putExtras runs after the map, so a Bundle key that repeats a map key overwrites the
        // map's value.
        if (bundle != null) intent.putExtras(bundle);

        Logger.info(">>> navigation started from %s to %s", context.getClass(), targetClass);
        context.startActivity(intent);
    }

}
