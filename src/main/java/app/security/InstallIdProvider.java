/*
 * Keeps one random UUID per install: the first construction stores a new one under a fixed key,
 * and later constructions read that value back.
 */
package app.security;

import android.content.Context;

import java.util.UUID;

public final class InstallIdProvider extends SharedPrefsStore {
    public final String installId;
    public final AssetExtractor extractor;

    static {
        app.init.Initializer.register("D21AE9E6BACDDA81B752", "DD18FBF5A8");
    }

    public InstallIdProvider(Context context) {
        super(context);
        // contains, put and get must use the same key; otherwise every construction would make and
        // save a fresh id.
        if (!contains(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("D21AE9E6BACDDA81B752")))) {
            String newId = UUID.randomUUID().toString();
            this.installId = newId;
            put(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("D21AE9E6BACDDA81B752")), newId);
        } else {
            this.installId = get(app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("D21AE9E6BACDDA81B752")));
        }
        this.extractor = new AssetExtractor(context);
    }
}
