package app.init;

import android.util.Log;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.strings.StringCodec;

/**
 * The helper that classes call when they load: it keeps each pair of encoded names they register,
 * logs through android.util.Log and compares a name with a decoded value.
 */
public final class Initializer {

    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();

    private Initializer() {
    }

    public static void register(String first, String second) {
        NAMES.put(StringCodec.decode(first), StringCodec.decode(second));
    }

    public static void warmUp(String first, String second) {
        register(first, second);
    }

    public static void load(String first, String second) {
        register(first, second);
    }

    public static void decodePair(String first, String second) {
        register(first, second);
    }

    public static void log(String tag, String message) {
        Log.i(StringCodec.decode(tag), StringCodec.decode(message));
    }

    public static boolean matches(String encoded, String value) {
        return StringCodec.decode(encoded).equals(value);
    }
}
