/*
 * Contract for a key-value preference store. It offers typed values by key, entries in string maps
 * and string sets, rule lists, user identity, avatar data and a Config object. saveAvatarImage
 * reports its result through ImageCallback rather than a return value.
 */
package unnamed;

import android.graphics.Bitmap;

import com.ef.newlead.data.model.databean.Config;

import java.io.File;
import java.util.List;

public interface PreferenceStore {
    void setBooleanFlag(String key, boolean value);

    void putInt(String key, int value);

    void putMapEntry(String prefix, String key, String value);

    String getString(String key);

    String getAvatarRemoteUrl();

    int getInt(String key);

    void putBoolean(String key, boolean value);

    boolean getBoolean(String key);

    void saveAvatarImage(File image, ImageCallback callback);

    String getUserToken();

    String getProfilePointsJson();

    void saveConfig(Config config);

    boolean hasMapEntry(String key, String value);

    /**
     * The rule setters take a single String while the matching getters return List<String>, so
     * implementations convert between the two forms.
     */
    void putSkippedRules(String rules);

    String getMapValue(String key, String fallback);

    void putAvatarRemoteUrl(String url);

    /**
     * Removes one entry from the map stored under key; unrelated to the key-only putAvatarRemoteUrl.
     */
    void removeMapEntry(String key, String value);

    void putTargetRules(String rules);

    void putAllRules(String rules);

    void putSkippableRules(String rules);

    void putString(String key, String value);

    void addToStringSet(String key, String value);

    void putUserId(String userId);

    Config getConfig();

    List<String> getSkippableRules();

    List<String> getTargetRules();

    boolean isInStringSet(String key, String value);

    void clear();

    /**
     * Unlike the one-argument getString, this overload takes a fallback for the caller to supply.
     */
    String getString(String key, String fallback);

    void putUserToken(String token);

    List<String> getAllRules();

    String getUserId();

    List<String> getSkippedRules();

    <T> List<T> getList(String key, Class<T> type);

    File getAvatarFile();

    /**
     * Result callback for saveAvatarImage. Implementers must handle both outcomes: a Bitmap, or nothing
     * to show.
     */
    interface ImageCallback {
        /**
         * Called when saving yields a Bitmap. onEmpty covers the case with nothing to show.
         */
        void onLoaded(Bitmap snapshot);

        void onEmpty();
    }
}
