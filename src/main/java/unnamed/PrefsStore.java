/*
 * Static wrapper over the private SharedPreferences file "NewLeadSaved". init must run first,
 * since prefs is null until then. Scalars map directly onto SharedPreferences calls, string maps
 * are stored as one JSON object string per key, and lists as a JSON array string. Map helpers read
 * a fresh copy through getMap, change it and write the whole object back. Writes use commit
 * (synchronous) or apply (asynchronous) depending on the method.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings({"unchecked"})
public final class PrefsStore {

    private static SharedPreferences prefs;

    public static void init(Context context) {
        prefs = context.getSharedPreferences("NewLeadSaved", Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    // commit writes synchronously; its boolean result is discarded.
    public static void putInt(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public static void putBoolean(String key, Boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    public static void putString(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    // apply returns before the removal reaches disk.
    public static void removeAsync(String key) {
        prefs.edit().remove(key).apply();
    }

    public static void addToStringSet(String key, String value) {
        // Copies the returned set, because SharedPreferences forbids modifying the instance it
        // returns.
        Set<String> stringSet = new HashSet<>(prefs.getStringSet(key, new HashSet<String>()));

        if (!stringSet.contains(value)) {
            stringSet.add(value);
        }

        prefs.edit().putStringSet(key, stringSet).apply();
    }

    public static boolean isInStringSet(String key, String value) {
        return prefs.getStringSet(key, new HashSet<String>()).contains(value);
    }

    // An existing subkey is overwritten. Example: stored {"a":"1"} plus ("b","2") writes
    // {"a":"1","b":"2"}.
    public static void putMapEntry(String preKey, String key, String val) {
        Map<String, String> map = getMap(preKey);
        map.put(key, val);

        JSONObject jsonObject = new JSONObject(map);

        String jsonString = jsonObject.toString();
        prefs.edit().putString(preKey, jsonString).apply();
    }

    public static void removeMapEntry(String prefKey, String subKey) {
        Map<String, String> newMap = getMap(prefKey);
        // An absent subkey leaves preferences untouched.
        if (newMap.containsKey(subKey)) {
            newMap.remove(subKey);

            JSONObject jsonObject = new JSONObject(newMap);

            String jsonString = jsonObject.toString();
            prefs.edit().putString(prefKey, jsonString).apply();
        }
    }

    public static void removeSync(String key) {
        prefs.edit().remove(key).commit();
    }

    // Parses the whole stored JSON on every call.
    public static boolean hasMapEntry(String preKey, String innerKey) {
        return getMap(preKey).containsKey(innerKey);
    }

    @SuppressWarnings({"ConstantConditions"})
    public static Map<String, String> getMap(String preKey) {
        Map<String, String> outputMap = new HashMap<>();
        try {
            // A missing key defaults to "{}", which yields an empty map.
            String jsonString = prefs.getString(preKey, (new JSONObject()).toString());
            JSONObject jsonObject = new JSONObject(jsonString);
            Iterator<String> keysItr = jsonObject.keys();
            while (keysItr.hasNext()) {
                String key = keysItr.next();
                // A non-string value throws ClassCastException, which is caught below.
                String value = (String) jsonObject.get(key);
                outputMap.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return outputMap;
    }

    // Linear search over the parsed map; null when the key is absent.
    public static String getMapValue(String preKey, String key) {
        Map<String, String> map = getMap(preKey);
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                if (entry.getKey().equals(key)) {
                    return entry.getValue();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void clearAll() {
        prefs.edit().clear().commit();
    }

    // The element type comes from list.get(0), so an empty list throws before the try. The result
    // covers only serialisation, since apply writes later.
    public static <T> boolean putList(String key, List<T> list) {
        final String type = list.get(0).getClass().getSimpleName();
        boolean saved = true;
        SharedPreferences.Editor editor = prefs.edit();
        JsonArray array = new JsonArray();
        try {
            // Boxed primitives and String become JSON primitives, for example ["a","b"]; any other
            // type is serialised through Gson.toJsonTree.
            switch (type) {
                // Example: ["a","b"] holds Strings and is stored as the text ["a","b"].
                case "Long":
                    for (int i = 0; i < list.size(); i++)
                        array.add((Long) list.get(i));
                    break;
                case "Integer":
                    for (int i = 0; i < list.size(); i++)
                        array.add((Integer) list.get(i));
                    break;
                case "String":
                    for (int i = 0; i < list.size(); i++)
                        array.add((String) list.get(i));
                    break;
                case "Boolean":
                    for (int i = 0; i < list.size(); i++)
                        array.add((Boolean) list.get(i));
                    break;
                case "Float":
                    for (int i = 0; i < list.size(); i++)
                        array.add((Float) list.get(i));
                    break;
                default:
                    Gson gson = new Gson();
                    for (int i = 0; i < list.size(); i++)
                        array.add(gson.toJsonTree(list.get(i)));
            }

            editor.putString(key, array.toString());
        } catch (Exception e) {
            e.printStackTrace();
            saved = false;
        }

        // Runs even after a failure; the edit then holds no change for key.
        editor.apply();
        return saved;
    }

    // A missing key gives an empty list, never null. Each element is decoded by Gson into mClass,
    // and malformed JSON throws because parsing is outside any try.
    public static <T> List<T> getList(String key, Class<T> mClass) {
        List<T> returnList = new ArrayList<>();
        String jsonString = prefs.getString(key, "");
        if (!jsonString.equals("") && jsonString.length() > 0) {
            Gson gson = new Gson();
            JsonParser parser = new JsonParser();
            for (JsonElement obj : parser.parse(jsonString).getAsJsonArray()) {
                returnList.add(gson.fromJson(obj, mClass));
            }
        }

        return returnList;
    }

    public static void removeKey(String key) {
        prefs.edit().remove(key).commit();
    }
}
