/*
 * Wraps a SharedPrefsStore created from the given Context when the instance is constructed.
 */
package app.security;

import android.content.Context;

import app.strings.StringCodec;

public final class PrefsOwner {
    static {
        StringCodec.decode(StringCodec.fromHex("C91BF5E684D3D8879557B176"));
    }

    public PrefsOwner(Context context) {
        this.prefs = new SharedPrefsStore(context);
    }
    /**
     * Declared after the constructor, but the constructor still assigns it exactly once.
     */
    public final SharedPrefsStore prefs;

}
