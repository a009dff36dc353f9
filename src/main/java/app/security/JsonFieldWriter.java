/*
 * Writes one fixed key and JSON object into a target object when fillJson is called;
 * JSONObject.put replaces any value already held under that key.
 */
package app.security;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonFieldWriter implements JsonWritable {
    public final String key;
    public final JSONObject value;

    public JsonFieldWriter(String key, JSONObject value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public final void fillJson(JSONObject json) throws JSONException {
        json.put(key, value);
    }
}
