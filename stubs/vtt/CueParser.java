// Stands in for the media library's WebVTT cue parser: the timing line, then text to a blank line.
package vtt;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import base.CharsetHolder;
import util.ByteReader;

public final class CueParser {
    public static final Pattern CUE_PATTERN = Pattern.compile("^(\\S+)\\s+-->\\s+(\\S+)(.*)?$");

    /**
     * Unlike the library's parser, the settings in timing group 3 are ignored and tags in the text
     * stay as plain characters.
     */
    public static CueEntry parseCue(String id, Matcher timing, ByteReader reader, List<CueStyle> styles) {
        CueEntry cue = new CueEntry();
        cue.id = id;
        try {
            cue.startUs = parseTimestampUs(timing.group(1));
            cue.endUs = parseTimestampUs(timing.group(2));
        } catch (NumberFormatException e) {
            return null;
        }
        List<String> lines = new ArrayList<>();
        String line;
        while (!TextUtils.isEmpty(line = reader.readLine(CharsetHolder.TEXT))) {
            lines.add(line.trim());
        }
        cue.text = TextUtils.join("\n", lines);
        // Styles naming no tag, class or voice apply to the whole cue, or to the cue with their id.
        for (CueStyle style : styles) {
            boolean matches = style.targetTag.isEmpty() && style.targetClasses.isEmpty() && style.targetVoice.isEmpty()
                    && (style.targetId.isEmpty() || style.targetId.equals(id));
            if (!matches) {
                continue;
            }
            if (style.fontFamily != null) {
                cue.fontFamily = style.fontFamily;
            }
            if (style.hasFontColor) {
                cue.fontColor = style.fontColor;
            }
            cue.bold |= style.bold == 1;
            cue.italic |= style.italic == 1;
            cue.underline |= style.underline == 1;
            if (style.fontSizeUnit != -1) {
                cue.fontSizeUnit = style.fontSizeUnit;
                cue.fontSize = style.fontSize;
            }
        }
        return cue;
    }

    /** "[hh:]mm:ss.ttt" in microseconds. */
    static long parseTimestampUs(String text) {
        String[] parts = text.split("\\.", 2);
        long seconds = 0;
        for (String part : parts[0].split(":")) {
            seconds = seconds * 60 + Long.parseLong(part);
        }
        long millis = parts.length == 2 ? Long.parseLong(parts[1]) : 0;
        return (seconds * 1000 + millis) * 1000;
    }
}
