/*
 * Writes one of two payload shapes into a JSONObject, chosen by the constructor used. Kind 0 holds
 * an int array and writes it as a JSON array of numbers under one fixed key. Kind 1 holds a set of
 * ItemCollector objects whose entries are JsonWritable; each collector becomes one object in an
 * array under another key. fillJson switches on kind, and any kind other than 0 takes the set
 * path.
 */
package app.security;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.strings.StringCodec;

public final class JsonArrayValue implements JsonWritable {
    public final int kind;
    public final Object payload;

    public JsonArrayValue(int[] values) {
        this.kind = 0;
        StringCodec.decode(StringCodec.parseHex("DD11FBE6AED1DCB09B45A27AAF70DCD06941BA0050DD81"));
        this.payload = values;
    }

    /**
     * The set is kept as passed and may be null, in which case fillJson writes an empty array.
     */
    public JsonArrayValue(Set items) {
        this.kind = 1;
        this.payload = items;
    }

    @Override
    public final void fillJson(JSONObject json) throws JSONException {
        switch (this.kind) {
            case 0:
                StringCodec.decode(StringCodec.parseHex("D107F5FC"));
                JSONArray list = new JSONArray();
                // Order is preserved: values {3, 7} become [3,7].
                for (int value : (int[]) this.payload) {
                    list.put(value);
                }
                json.put(StringCodec.decode(StringCodec.parseHex("D315E9D4BEC2CD918C538276B263FCD06D6CBF115F")), list);
                return;
            default:
                JSONObject entryJson;
                StringCodec.decode(StringCodec.parseHex("D107F5FC"));
                JSONArray array = new JSONArray();
                Set<ItemCollector> collection = (Set) this.payload;
                if (collection != null) {
                    for (ItemCollector collector : collection) {
                        // Null collectors are skipped rather than written as JSON null.
                        if (collector != null) {
                            LinkedHashSet entries = collector.entries;
                            // A collector with no entries adds nothing to the array, not an empty
                            // object.
                            if (entries.isEmpty()) {
                                entryJson = null;
                            } else {
                                JSONObject built = new JSONObject();
                                Iterator iterator = entries.iterator();
                                while (iterator.hasNext()) {
                                    ((JsonWritable) iterator.next()).fillJson(built);
                                }
                                entryJson = built;
                            }
                            if (entryJson != null) {
                                array.put(entryJson);
                            }
                        }
                    }
                }
                json.put(StringCodec.decode(StringCodec.parseHex("D615F6E5BAD1DCB49F55BD72A672E6")), array);
                return;
        }
    }
}
