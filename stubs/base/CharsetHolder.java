// Stands in for the media library's charset constants.
package base;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetHolder {
    public static final Charset TEXT = StandardCharsets.UTF_8;
}
