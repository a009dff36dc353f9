/*
 * Writes one key mapped to a JSON array of strings into a caller's JSONObject. Equality and
 * hashing use both the key and the list, so two instances with equal lists compare equal.
 */
package app.security;

import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonStringArray implements JsonWritable {

    public final String key;
    public final List<String> values;

    public JsonStringArray(String key, List<String> values) {
        this.key = key;
        this.values = values;
    }

    @Override
    public void fillJson(JSONObject jsonObject) throws JSONException {
        // A new JSONArray is built on every call and keeps the list order; a null values list
        // throws NullPointerException in the loop.
        JSONArray array = new JSONArray();
        for (String value : values) {
            array.put(value);
        }

        // JSONObject.put replaces any value already stored under the same key.
        jsonObject.put(key, array);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, and because the class is final this gives the same
        // result as instanceof.
        if (o == null || JsonStringArray.class != o.getClass()) return false;
        JsonStringArray that = (JsonStringArray) o;
        return Objects.equals(key, that.key)
                && Objects.equals(values, that.values);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, values);
    }
}
