/*
 * Writes one string pair into a caller's JSONObject, with equality and hashing on key and value.
 */
package app.security;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringCodec;

public final class JsonStringField implements JsonWritable{

    public final String key;
    public final String value;

    public JsonStringField(String key, String value) {
        this.key = key;
        // A null value is replaced by a decoded constant, so value is never null here, and equals,
        // hashCode and the JSON all see that constant instead.
        if (value == null) {
            this.value = StringCodec.decode(StringCodec.fromHex("D501F6FE"));
        } else {
            this.value = value;
        }
    }

    @Override
    public void fillJson(JSONObject jsonObject) throws JSONException {
        // Overwrites any earlier value stored under key.
        jsonObject.put(key, value);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || JsonStringField.class != o.getClass()) return false;
        JsonStringField that = (JsonStringField) o;
        return Objects.equals(key, that.key)
                && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Objects.hash(key, value);
    }

}
