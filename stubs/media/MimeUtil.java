// Stands in for the media library's MIME type helper.
package media;

import java.util.Locale;

public final class MimeUtil {
    /** Trims and lower-cases a MIME type. */
    public static String normalize(String mimeType) {
        return mimeType == null ? null : mimeType.trim().toLowerCase(Locale.ROOT);
    }
}
