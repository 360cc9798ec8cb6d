/*
 * Implements PreferenceStore mostly by delegating to static PrefsStore calls with fixed defaults.
 * On top of that it adds Gson parsing for two rule lists and the config, splitting on "|" for two
 * other rule strings, and avatar handling that scales, saves and hashes an image file. clear wipes
 * both the avatar file and all preferences.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

import com.ef.newlead.data.model.databean.Config;
import com.google.common.base.Preconditions;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * PreferenceStore over PrefsStore plus one avatar file in the cache directory. Several setters write
 * under fixed keys, and each is read back by the getter noted on it.
 */
public class PreferenceStoreImpl implements PreferenceStore {
    private final Context context;
    /**
     * One Gson instance serves both directions: the two JSON rule getters, saveConfig and
     * getConfig.
     */
    private Gson gson = new Gson();

    public PreferenceStoreImpl(Context context) {
        // Holds the application context, so an Activity passed in is not kept alive by this store.
        this.context = context.getApplicationContext();
    }

    @Override
    public String getString(String key) {
        // A missing key yields an empty string rather than null.
        return PrefsStore.getString(key, "");
    }

    @Override
    public String getString(String key, String defaultVal) {
        return PrefsStore.getString(key, defaultVal);
    }

    @Override
    public void putUserId(String userId) {
        // The argument is stored under "userId"; getUserId reads it back.
        PrefsStore.putString("userId", userId);
    }

    @Override
    public void putUserToken(String token) {
        // Stored under "userToken"; getUserToken reads it back.
        PrefsStore.putString("userToken", token);
    }

    @Override
    public void putSkippedRules(String rules) {
        // Stored under "skipped_rules"; getSkippedRules parses it as a JSON string array.
        PrefsStore.putString("skipped_rules", rules);
    }

    @Override
    public void putSkippableRules(String rules) {
        // Stored under "skippable_rules"; getSkippableRules parses it as a JSON string array.
        PrefsStore.putString("skippable_rules", rules);
    }

    @Override
    public void putTargetRules(String rules) {
        // Stored under "target_rules"; getTargetRules splits it on "|".
        PrefsStore.putString("target_rules", rules);
    }

    @Override
    public void putAllRules(String rules) {
        // Stored under "all_rules"; getAllRules splits it on "|".
        PrefsStore.putString("all_rules", rules);
    }

    @Override
    public void saveAvatarImage(File imageFile, ImageCallback callback) {
        Preconditions.checkNotNull(imageFile);
        Preconditions.checkNotNull(callback);

        // Decodes the image at a requested size of 200 by 200; a null result calls onEmpty and
        // leaves the stored avatar and hash untouched.
        Bitmap bitmap = BitmapLoader.decodeScaledBitmap(imageFile.getAbsolutePath(), 200, 200);

        if (bitmap != null) {
            File avatarFile = getAvatarFile();
            // The bitmap is written before hashing because the MD5 is computed from the file on
            // disk; the hash is then stored under "AVATAR_MD5".
            AppUtils.saveBitmap(avatarFile, bitmap);
            String md5 = AppUtils.computeMd5(avatarFile.getAbsolutePath());
            putString("AVATAR_MD5", md5);
            // The callback runs synchronously on the calling thread, after both the file and the
            // hash have been saved.
            callback.onLoaded(bitmap);
        } else {
            callback.onEmpty();
        }
    }

    @Override
    public String getProfilePointsJson() {
        // This value comes from LocaleManager's translation for "profile_points", not from
        // preferences.
        return LocaleManager.getInstance().translate(context, "profile_points");
    }

    @Override
    public void putBoolean(String key, boolean val) {
        PrefsStore.putBoolean(key, Boolean.valueOf(val));
    }

    @Override
    public String getUserId() {
        return PrefsStore.getString("userId", "");
    }

    @Override
    public String getUserToken() {
        return PrefsStore.getString("userToken", "");
    }

    @Override
    public List<String> getSkippedRules() {
        // The null default tells a key that was never written apart from a stored value.
        String json = PrefsStore.getString("skipped_rules", (String) null);
        List<String> list;

        if (json == null) {
            list = Collections.emptyList();
        } else {
            try {
                // The anonymous TypeToken subclass keeps the List<String> element type for Gson;
                // malformed JSON is caught below and yields an empty list.
                list = (List<String>) gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                list = Collections.emptyList();
            }
        }

        return list;
    }

    @Override
    public List<String> getSkippableRules() {
        String json = PrefsStore.getString("skippable_rules", (String) null);
        // Gives the same result as getSkippedRules, written with the empty default assigned up
        // front.
        List<String> list = Collections.emptyList();

        if (json != null) {
            try {
                list = (List<String>) gson.fromJson(json, new TypeToken<List<String>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }

        return list;
    }

    @Override
    public List<String> getTargetRules() {
        String string = PrefsStore.getString("target_rules", (String) null);
        // The regex splits on "|" together with any surrounding whitespace, so "a | b|c" gives [a,
        // b, c]. The result is fixed-size, and an absent key gives an immutable empty list.
        return string == null ? Collections.<String>emptyList() : Arrays.asList(string.split("(\\s*)\\|(\\s*)"));
    }

    @Override
    public List<String> getAllRules() {
        String recentString = PrefsStore.getString("all_rules", (String) null);
        return recentString == null ? Collections.<String>emptyList() : Arrays.asList(recentString.split("(\\s*)\\|(\\s*)"));
    }

    @Override
    public void saveConfig(Config config) {
        if (config != null) {
            // Keeps the whole config as JSON for getConfig, plus foreground and lesson as separate
            // ints readable with getInt; a null config writes nothing.
            PrefsStore.putString("config_all", gson.toJson(config));
            PrefsStore.putInt("config_foreground", config.getForeground());
            PrefsStore.putInt("config_lesson", config.getLesson());
        }
    }

    @Override
    public File getAvatarFile() {
        File rootDir = AppFileUtils.getCacheDir(context, null);
        // The file has a fixed name in the cache directory, so each save overwrites the previous
        // avatar.
        return new File(rootDir, "myAvatar.jpg");
    }

    public boolean deleteAvatar() {
        File file = getAvatarFile();
        // Returns true when no file remains, either because none existed or because the delete
        // succeeded.
        return !file.exists() || file.delete();
    }

    @Override
    public boolean getBoolean(String key) {
        return PrefsStore.getBoolean(key, false);
    }

    @Override
    public void putString(String key, String value) {
        PrefsStore.putString(key, value);
    }

    @Override
    public void setBooleanFlag(String key, boolean value) {
        // Has the same effect as putBoolean.
        PrefsStore.putBoolean(key, Boolean.valueOf(value));
    }

    @Override
    public int getInt(String key) {
        // A missing key reads as 0.
        return PrefsStore.getInt(key, 0);
    }

    @Override
    public void putInt(String key, int val) {
        PrefsStore.putInt(key, val);
    }

    @Override
    public void clear() {
        // The avatar file is deleted before the preferences are wiped; a failed delete is ignored
        // and clearing goes on.
        deleteAvatar();
        PrefsStore.clearAll();
    }

    @Override
    public void putAvatarRemoteUrl(String url) {
        // Stored under "avatar_remote_url"; getAvatarRemoteUrl reads it back.
        PrefsStore.putString("avatar_remote_url", url);
    }

    @Override
    public String getAvatarRemoteUrl() {
        return PrefsStore.getString("avatar_remote_url", "");
    }

    @Override
    public <T> List<T> getList(String key, Class<T> cls) {
        return PrefsStore.getList(key, cls);
    }

    @Override
    public void putMapEntry(String key, String name, String value) {
        PrefsStore.putMapEntry(key, name, value);
    }

    @Override
    public void addToStringSet(String key, String item) {
        PrefsStore.addToStringSet(key, item);
    }

    @Override
    public boolean isInStringSet(String key, String item) {
        return PrefsStore.isInStringSet(key, item);
    }

    @Override
    public void removeMapEntry(String key, String fav) {
        PrefsStore.removeMapEntry(key, fav);
    }

    @Override
    public boolean hasMapEntry(String key, String fav) {
        return PrefsStore.hasMapEntry(key, fav);
    }

    @Override
    public String getMapValue(String key, String name) {
        return PrefsStore.getMapValue(key, name);
    }

    @Override
    public Config getConfig() {
        String configJson = PrefsStore.getString("config_all", "");
        // An absent or empty value gives null; malformed JSON throws JsonSyntaxException here,
        // unlike in getSkippedRules.
        return configJson.isEmpty() ? null : gson.fromJson(configJson, Config.class);
    }
}
