package app.security;

import android.content.Context;

import strings.StringCodec;

/**
 * MarkerStore subclass that adds a fixed CANDIDATES list, built once when the class loads. The
 * constructor passes its three arguments through unchanged.
 */
public final class BinaryPathCheck extends MarkerStore {
    public static final String[] CANDIDATES;

    public BinaryPathCheck(Context context, String purgePreferenceKey, String[] defaultPurgePreference) {
        super(context, purgePreferenceKey, defaultPurgePreference);
    }

    static {
        // These two decoded results are discarded. Only CANDIDATES is kept from this block.
        StringCodec.decode(StringCodec.parse("EF15F6E1BEC0E6A18642B361AF76F9"));
        StringCodec.decode(StringCodec.parse("DE0CEEF7A9CDD888A15FB2"));
        // The array holds 32 entries but only 28 distinct values. Four encoded strings appear
        // twice in a row, so any code that counts entries or relies on their positions sees the
        // duplicates.
        CANDIDATES = new String[]{
                StringCodec.decode(StringCodec.parse("F724CEA7")), StringCodec.decode(StringCodec.parse("D704EEA4")), StringCodec.decode(StringCodec.parse("F704EEA4")), StringCodec.decode(StringCodec.parse("D724EEA4")), StringCodec.decode(StringCodec.parse("F724EEA4")),
                StringCodec.decode(StringCodec.parse("D704CEA4")), StringCodec.decode(StringCodec.parse("F704CEA4")), StringCodec.decode(StringCodec.parse("D724CEA4")), StringCodec.decode(StringCodec.parse("F724CEA4")), StringCodec.decode(StringCodec.parse("F724CEA4")),
                StringCodec.decode(StringCodec.parse("D704EEA5")), StringCodec.decode(StringCodec.parse("F704EEA5")), StringCodec.decode(StringCodec.parse("D724EEA5")), StringCodec.decode(StringCodec.parse("F724EEA5")), StringCodec.decode(StringCodec.parse("D704CEA5")),
                StringCodec.decode(StringCodec.parse("F704CEA5")), StringCodec.decode(StringCodec.parse("D724CEA5")), StringCodec.decode(StringCodec.parse("F724CEA5")), StringCodec.decode(StringCodec.parse("F724CEA5")), StringCodec.decode(StringCodec.parse("D704EEAA")),
                StringCodec.decode(StringCodec.parse("F704EEAA")), StringCodec.decode(StringCodec.parse("D724EEAA")), StringCodec.decode(StringCodec.parse("F724EEAA")), StringCodec.decode(StringCodec.parse("D704CEAA")), StringCodec.decode(StringCodec.parse("F704CEAA")),
                StringCodec.decode(StringCodec.parse("D724CEAA")), StringCodec.decode(StringCodec.parse("F724CEAA")), StringCodec.decode(StringCodec.parse("F724CEAA")), StringCodec.decode(StringCodec.parse("D704EEAB")), StringCodec.decode(StringCodec.parse("F704EEAB")),
                StringCodec.decode(StringCodec.parse("D724EEAB")), StringCodec.decode(StringCodec.parse("F724EEAB")), StringCodec.decode(StringCodec.parse("D704CEAB")), StringCodec.decode(StringCodec.parse("F704CEAB")), StringCodec.decode(StringCodec.parse("D724CEAB")),
                StringCodec.decode(StringCodec.parse("F724CEAB")), StringCodec.decode(StringCodec.parse("F724CEAB"))
        };
    }
}
