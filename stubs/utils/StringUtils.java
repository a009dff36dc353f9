// Stand-in for the Kotlin runtime's string prefix test (utils.StringUtils).
package utils;

public final class StringUtils {

    private StringUtils() {
    }

    public static boolean startsWith(String text, String prefix) {
        return text.startsWith(prefix);
    }
}
