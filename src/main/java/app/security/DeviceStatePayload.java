/*
 * Holds a security status and an optional timestamp and writes them out as JSON. toJson always
 * writes details as a string and adds the timestamp under a second key only when it is set.
 */
package app.security;

import app.strings.StringCodec;
import app.init.Initializer;

import org.json.JSONException;
import org.json.JSONObject;

public final class DeviceStatePayload {
    public SecurityStatus details;
    public Long timestamp;

    static {
        Initializer.warmUp("C800FBE6AED0", "CF1DF7F796D0");
    }

    public final JSONObject toJson() throws JSONException {
        JSONObject json = new JSONObject();
        // details must be non-null before toJson is called, because toString is called on it
        // directly.
        json.put(StringCodec.decode(StringCodec.fromHex("C800FBE6AED0")), details.toString());
        if (timestamp != null) {
            json.put(StringCodec.decode(StringCodec.fromHex("CF1DF7F796D0")), timestamp);
        }

        return json;
    }
}
