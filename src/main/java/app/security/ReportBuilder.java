/*
 * Builds a key string from four parts of a ConfigData when constructed. If the index store has no
 * entry for that key, it clears the index store and both caches and records the key. Construction
 * therefore resets cached state whenever a new combination of config contents appears.
 */
package app.security;

import app.config.ConfigData;
import app.data.Stores;
import app.strings.StringCodec;

import kotlin.collections.ArraysKt;

/**
 * Builds a key from the config's arrays; when the stored key differs, the stores are cleared
 * and the new key is recorded.
 */
public final class ReportBuilder implements ReportConfig {
    public final ConfigData data;

    public ReportBuilder(ConfigData config) {

        this.data = config;

        StringBuilder sb = new StringBuilder();

        // Each present array is joined with ", " and no length limit, while a null array adds one
        // fixed placeholder; the parts follow one another with no separator.
        sb.append(this.data.names != null ? ArraysKt.joinToString((String[]) config.names, ", ", "", "", -1, "...", null) : StringCodec.decode(StringCodec.fromHex("D501F6FE")));
        sb.append(this.data.values != null ? ArraysKt.joinToString((String[]) config.values, ", ", "", "", -1, "...", null) : StringCodec.decode(StringCodec.fromHex("D501F6FE")));
        if (this.data.valueGroups != null) {
            for (String[] value : (String[][]) config.valueGroups) {
                sb.append(ArraysKt.joinToString(value, ", ", "", "", -1, "...", null));
            }

        } else {
            sb.append(StringCodec.decode(StringCodec.fromHex("D501F6FE")));
        }

        sb.append(this.data.extras != null ? ArraysKt.joinToString((String[]) config.extras, ", ", "", "", -1, "...", null) : StringCodec.decode(StringCodec.fromHex("D501F6FE")));
        String key = sb.toString();

        // Clearing before the put leaves the new key as the only entry in the index store.
        if (Stores.indexStore.get(key) == null) {
            Stores.indexStore.clear();
            Stores.indexStore.put(key, StringCodec.decode(StringCodec.fromHex("8A")));
            Stores.primaryCache.clear();
            Stores.secondaryCache.clear();
        }
    }

}
