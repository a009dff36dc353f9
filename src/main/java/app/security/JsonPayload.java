/*
 * Extends BasePayload's JSON with one nested object that holds a label and up to two groups of
 * items. toJson starts from the superclass object and rejects a null label, or a payload where
 * both lists are null or empty. Each non-null item then writes its own fields into its group's
 * object, and the nested object is stored under one key of the outer JSON. The constructor hands
 * owner, key holder, config map and send flag to the superclass.
 */
package app.security;

import app.holders.MasterKeyHolder;
import app.strings.StringCodec;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonPayload extends BasePayload {
    private static final String TAG;
    private static final String KEY_LABEL;
    private static final String KEY_PRIMARY;
    private static final String KEY_SECONDARY;
    public final String label;
    public final List primaryItems;
    public final List secondaryItems;

    public JsonPayload(final ComponentFactory owner, final MasterKeyHolder keyHolder, final String label, final ArrayList primaryItems, final ArrayList secondaryItems, final ConfigMap configMap, final boolean canSend) {
        super(owner, keyHolder, configMap, canSend);
        this.label = label;
        this.primaryItems = primaryItems;
        this.secondaryItems = secondaryItems;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        // The superclass output is built first, so the nested key is added on top of whatever it
        // already contains.
        final JSONObject json = super.toJson();
        if (label == null) {
            throw new JSONException(StringCodec.decode(StringCodec.fromHex("F915FEB2BAD1DE919353B867E17EFB9E405BB10B")));
        }
        // Only one group needs items: primary empty and secondary holding one item passes, while
        // both empty throws the same exception as a null label.
        if ((primaryItems == null || primaryItems.isEmpty()) && (secondaryItems == null || secondaryItems.isEmpty())) {
            throw new JSONException(StringCodec.decode(StringCodec.fromHex("F915FEB2BAD1DE919353B867E17EFB9E405BB10B")));
        }
        final JSONObject nested = new JSONObject();
        if (primaryItems != null && !primaryItems.isEmpty()) {
            final JSONObject primaryJson = new JSONObject();
            // Null entries are skipped, and each item decides which fields it writes into the
            // shared group object.
            for (final JsonWritable item : (List<JsonWritable>)primaryItems) {
                if (item != null) {
                    item.fillJson(primaryJson);
                }
            }
            // A group's key is added only when its list has items, so an empty group shows up as a
            // missing key rather than an empty object.
            nested.put(StringCodec.decode(StringCodec.fromHex("D21AFCFD")), primaryJson);
        }
        if (secondaryItems != null && !secondaryItems.isEmpty()) {
            final JSONObject secondaryJson = new JSONObject();
            for (final JsonWritable item : (List<JsonWritable>)secondaryItems) {
                if (item != null) {
                    item.fillJson(secondaryJson);
                }
            }
            nested.put(StringCodec.decode(StringCodec.fromHex("DD11FBE6AED1DCB09B45A27AAF70DCD96447AC005A")), secondaryJson);
        }
        nested.put(StringCodec.decode(StringCodec.fromHex("CF0DEAF7")), label);
        json.put(StringCodec.decode(StringCodec.fromHex("D21AF9FBBFC6D790AC53A67CB363")), nested);
        return json;
    }

    static {
        TAG = StringCodec.decode(StringCodec.fromHex("D21AF9FBBFC6D790AC53A67CB363"));
        KEY_LABEL = StringCodec.decode(StringCodec.fromHex("CF0DEAF7"));
        KEY_PRIMARY = StringCodec.decode(StringCodec.fromHex("D21AFCFD"));
        KEY_SECONDARY = StringCodec.decode(StringCodec.fromHex("DD11FBE6AED1DCB09B45A27AAF70DCD96447AC005A"));
    }
}
