// Stands in for the media library's WebVTT CSS tokenizer.
package vtt;

import java.util.regex.Pattern;

import util.ByteReader;

public final class CssParser {
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public static final Pattern FONT_SIZE_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public final StringBuilder builder = new StringBuilder();
    public final ByteReader buffer = new ByteReader();

    /** Skips white space and comments. */
    public static void skipWhitespace(ByteReader reader) {
        while (reader.bytesLeft() > 0) {
            char c = (char) reader.data[reader.position];
            if (c == ' ' || c == '\t' || c == '\r' || c == '\n' || c == '\f') {
                reader.position++;
            } else if (c == '/' && reader.bytesLeft() >= 2 && reader.data[reader.position + 1] == '*') {
                int end = reader.position + 2;
                while (end + 1 < reader.limit && !(reader.data[end] == '*' && reader.data[end + 1] == '/')) {
                    end++;
                }
                reader.position = Math.min(end + 2, reader.limit);
            } else {
                return;
            }
        }
    }

    /** An identifier, or else one character; null at the end. */
    public static String nextToken(ByteReader reader, StringBuilder builder) {
        skipWhitespace(reader);
        if (reader.bytesLeft() == 0) {
            return null;
        }
        String name = readPropertyName(reader, builder);
        return name.isEmpty() ? String.valueOf((char) reader.data[reader.position++]) : name;
    }

    /** Letters, digits and '#', '-', '.', '_'. */
    public static String readPropertyName(ByteReader reader, StringBuilder builder) {
        builder.setLength(0);
        while (reader.position < reader.limit) {
            char c = (char) reader.data[reader.position];
            if (!Character.isLetterOrDigit(c) && c != '#' && c != '-' && c != '.' && c != '_') {
                break;
            }
            builder.append(c);
            reader.position++;
        }
        return builder.toString();
    }
}
