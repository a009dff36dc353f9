package app.strings;

/**
 * The one string codec of the project. It decodes nothing: every method hands its input back as text.
 */
public final class StringCodec {

    private StringCodec() {
    }

    public static String fromHex(String text) {
        return text;
    }

    public static String parseHex(String text) {
        return text;
    }

    public static String decode(String text) {
        return text;
    }
}
