/*
 * Keeps the auth token and user id in the private SharedPreferences file "RestStorage" and exposes
 * them, along with the app's version name, through AppSession. The constructor registers the
 * instance on the EventBus. After that, AccountUpdatedEvent stores both values, StringHolder
 * replaces the token, and ShareEvent wipes the file. A missing key reads back as an empty string.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import com.google.common.base.Preconditions;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import timber.log.Timber;

public final class SessionStorage implements AppSession {
    private final SharedPreferences preferences;
    private final Context appContext;
    private final EventBus eventBus;

    public SessionStorage(Context context, EventBus eventBus) {
        Preconditions.checkNotNull(context);
        appContext = context.getApplicationContext();
        Preconditions.checkNotNull(eventBus);
        this.eventBus = eventBus;
        this.eventBus.register(this);
        preferences = context.getSharedPreferences("RestStorage", Context.MODE_PRIVATE);
    }

    @Override
    public String getAppVersion() {
        PackageInfo pInfo;
        try {
            pInfo = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The checked NameNotFoundException is rethrown unchecked, keeping only its message.
            throw new IllegalStateException(e.getMessage());
        }
        return pInfo.versionName;
    }

    public void clearSession() {
        // commit() writes synchronously, but its success flag is dropped here, unlike in saveToken
        // and saveUserId, which return it.
        preferences.edit().clear().commit();
    }

    @Override
    public String getAuthToken() {
        return preferences.getString("token", "");
    }

    @Override
    public String getEnvironment() {
        // Returns the stored user id, which is empty until saveUserId has run.
        return preferences.getString("user_id", "");
    }

    public boolean saveToken(String token) {
        return preferences.edit().putString("token", token).commit();
    }

    public boolean saveUserId(String user_id) {
        return preferences.edit().putString("user_id", user_id).commit();
    }

    @Subscribe
    public void onAccountCreation(AccountUpdatedEvent event) {
        // Two separate commits, so if the second one fails, the new token stays paired with the
        // old user id.
        saveToken(event.getToken());
        saveUserId(event.getUserId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTokenUpdate(StringHolder event) {
        Timber.i(">>> Token updating now...");
        saveToken(event.getValue());
    }

    @Subscribe
    public void onLogout(ShareEvent event) {
        clearSession();
    }
}
