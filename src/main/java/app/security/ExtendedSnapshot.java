/*
 * Payload that extends the base JSON with an optional array of tag strings, added under a single
 * key only when a tag set was given.
 */
package app.security;

import app.holders.MasterKeyHolder;
import app.strings.StringCodec;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ExtendedSnapshot extends BasePayload {
	public static final int VERSION;
	/** Tags set, if any. */
	public final Set tags;

	static {
		VERSION = 0;
		StringCodec.decode(StringCodec.fromHex("DA17F9F7A8D0D086975ABF67B856E5CE79"));
	}

	public ExtendedSnapshot(ComponentFactory factory, MasterKeyHolder keyHolder, ConfigMap configMap, HashSet tags, boolean canSend) {
		super(factory, keyHolder, configMap, canSend);
		this.tags = tags;
	}

	@Override
	public final JSONObject toJson() throws JSONException {
		JSONObject json = super.toJson();
		// A null set omits the key, while an empty set writes an empty array; each element is cast
		// to String, so a non-String tag throws ClassCastException.
		if (tags != null) {
			JSONArray array = new JSONArray();
			Iterator iterator = tags.iterator();
			while (iterator.hasNext()) {
				array.put((String) iterator.next());
			}
			json.put(StringCodec.decode(StringCodec.fromHex("DA17F9F7A8D0D086975ABF67B856E5CE79")), array);
		}
		return json;
	}

}
