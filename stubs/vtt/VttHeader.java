// Stands in for the media library's WebVTT header check.
package vtt;

import androidx.media3.common.ParserException;

import base.CharsetHolder;
import util.ByteReader;

public final class VttHeader {
    /** The first line must start with "WEBVTT", after an optional byte order mark. */
    public static void validate(ByteReader reader) throws ParserException {
        int start = reader.position;
        String line = reader.readLine(CharsetHolder.TEXT);
        if (line != null && line.startsWith("\uFEFF")) {
            line = line.substring(1);
        }
        if (line == null || !line.startsWith("WEBVTT")) {
            reader.setPosition(start);
            throw new ParserException("Expected WEBVTT. Got " + line);
        }
    }
}
