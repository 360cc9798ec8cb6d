// Stand-in for pocketsphinx 5prealpha's decoder configuration (its native engine can't load here): holds the options as given.
package edu.cmu.pocketsphinx;

import java.util.HashMap;
import java.util.Map;

public class Config {
    private final Map<String, Object> values = new HashMap<>();

    Config() {
    }

    public void setBoolean(String key, boolean value) {
        values.put(key, value);
    }

    public void setInt(String key, int value) {
        values.put(key, value);
    }

    public void setFloat(String key, double value) {
        values.put(key, value);
    }

    public void setString(String key, String value) {
        values.put(key, value);
    }

    double getFloat(String key, double defaultValue) {
        Object value = values.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : defaultValue;
    }
}
