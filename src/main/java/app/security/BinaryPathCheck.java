/*
 * Builds a fixed list of decoded candidate strings once, when the class is first initialized, and
 * otherwise passes its constructor arguments straight to MarkerStore. Each entry comes from a hex
 * literal that fromHex turns into bytes and decode turns into a String. The two decode calls
 * before the array do not keep their results, so CANDIDATES is the only state this class adds. The
 * constructor does not read CANDIDATES, so any lookup against the list happens wherever callers
 * use it.
 */
package app.security;

import android.content.Context;

import app.strings.StringCodec;

public final class BinaryPathCheck extends MarkerStore {
    /**
     * Assigned exactly once, in the static block, with 32 entries in source order; some hex
     * literals appear twice, so callers must not assume the entries are distinct.
     */
    public static final String[] CANDIDATES;

    public BinaryPathCheck(Context context, String name, String[] paths) {
        // Context, name and paths go to MarkerStore unchanged, and no check or copy happens here.
        super(context, name, paths);
    }

    static {
        StringCodec.decode(StringCodec.fromHex("EF15F6E1BEC0E6A18642B361AF76F9"));
        StringCodec.decode(StringCodec.fromHex("DE0CEEF7A9CDD888A15FB2"));
        // Every entry follows the same two steps, fromHex and then decode, so a change to
        // StringCodec changes every entry at once.
        CANDIDATES = new String[]{
                StringCodec.decode(StringCodec.fromHex("F724CEA7")), StringCodec.decode(StringCodec.fromHex("D704EEA4")), StringCodec.decode(StringCodec.fromHex("F704EEA4")), StringCodec.decode(StringCodec.fromHex("D724EEA4")), StringCodec.decode(StringCodec.fromHex("F724EEA4")),
                StringCodec.decode(StringCodec.fromHex("D704CEA4")), StringCodec.decode(StringCodec.fromHex("F704CEA4")), StringCodec.decode(StringCodec.fromHex("D724CEA4")), StringCodec.decode(StringCodec.fromHex("F724CEA4")), StringCodec.decode(StringCodec.fromHex("F724CEA4")),
                StringCodec.decode(StringCodec.fromHex("D704EEA5")), StringCodec.decode(StringCodec.fromHex("F704EEA5")), StringCodec.decode(StringCodec.fromHex("D724EEA5")), StringCodec.decode(StringCodec.fromHex("F724EEA5")), StringCodec.decode(StringCodec.fromHex("D704CEA5")),
                StringCodec.decode(StringCodec.fromHex("F704CEA5")), StringCodec.decode(StringCodec.fromHex("D724CEA5")), StringCodec.decode(StringCodec.fromHex("F724CEA5")), StringCodec.decode(StringCodec.fromHex("F724CEA5")), StringCodec.decode(StringCodec.fromHex("D704EEAA")),
                StringCodec.decode(StringCodec.fromHex("F704EEAA")), StringCodec.decode(StringCodec.fromHex("D724EEAA")), StringCodec.decode(StringCodec.fromHex("F724EEAA")), StringCodec.decode(StringCodec.fromHex("D704CEAA")), StringCodec.decode(StringCodec.fromHex("F704CEAA")),
                StringCodec.decode(StringCodec.fromHex("D724CEAA")), StringCodec.decode(StringCodec.fromHex("F724CEAA")), StringCodec.decode(StringCodec.fromHex("F724CEAA")), StringCodec.decode(StringCodec.fromHex("D704EEAB")), StringCodec.decode(StringCodec.fromHex("F704EEAB")),
                StringCodec.decode(StringCodec.fromHex("D724EEAB")), StringCodec.decode(StringCodec.fromHex("F724EEAB")), StringCodec.decode(StringCodec.fromHex("D704CEAB")), StringCodec.decode(StringCodec.fromHex("F704CEAB")), StringCodec.decode(StringCodec.fromHex("D724CEAB")),
                StringCodec.decode(StringCodec.fromHex("F724CEAB")), StringCodec.decode(StringCodec.fromHex("F724CEAB"))
        };
    }
}
