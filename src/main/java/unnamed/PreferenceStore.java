package unnamed;

import android.graphics.Bitmap;

import com.ef.newlead.data.model.databean.Config;

import java.io.File;
import java.util.List;

/**
 * Persistence contract for single values, string lists, config and a cache file. Callers depend
 * only on these methods.
 */
public interface PreferenceStore {
    void setBooleanFlag(String key, boolean value);

    void putInt(String key, int value);

    void putNamedString(String prefix, String key, String value);

    String getString(String key);

    String getUserName();

    int getInt(String key);

    void putBoolean(String key, boolean value);

    boolean hasKey(String key);

    void loadImage(File image, ImageCallback callback);

    String getCountry();

    String getToken();

    void saveConfig(Config config);

    boolean isFavorite(String key, String value);

    void deleteKey(String key);

    /**
     * Takes a fallback, as does the two-argument getString overload.
     */
    String getCachedValue(String key, String fallback);

    void evict(String key);

    /**
     * Removes one entry from the map stored under key; unrelated to the key-only evict.
     */
    void removeFavorite(String key, String value);

    void addSearchHistory(String key);

    void addRecent(String key);

    void addFavorite(String value);

    void addToList(String key, String value);

    void removeFromList(String key, String value);

    void remove(String key);

    Config getConfig();

    List<String> getFavorites();

    List<String> getSearchHistory();

    boolean containsInList(String key, String value);

    void clear();

    String getString(String key, String fallback);

    void clearKey(String key);

    List<String> getRecent();

    String getLocale();

    List<String> getHistory();

    <T> List<T> getList(String key, Class<T> type);

    File getCacheFile();

    /**
     * Result callback for loadImage. Implementers must handle both outcomes: a Bitmap, or nothing
     * to show.
     */
    interface ImageCallback {
        void onLoaded(Bitmap snapshot);

        void onEmpty();
    }
}
