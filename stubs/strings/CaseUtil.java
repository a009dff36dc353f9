// Stands in for the media library's ASCII case helper.
package strings;

import java.util.Locale;

public final class CaseUtil {
    public static String lowerCase(String text) {
        return text == null ? null : text.toLowerCase(Locale.ROOT);
    }
}
