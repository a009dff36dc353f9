package app.security;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementations add their own fields to the given object; a JSONException thrown by put passes
 * to the caller.
 */
public interface JsonWritable {
	/** Fills the JSON object. */
	void fillJson(JSONObject json) throws JSONException;
}
