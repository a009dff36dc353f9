/*
 * Robolectric tests of the WebVTT parsing done by a MasterKeyHolder built with kind 10. Each test
 * runs subtitle text through the parse helper, which collects the cues that are produced. The
 * tests check cue ids, timings and text, the styling taken from STYLE blocks, and the two inputs
 * that are refused.
 */
package app.holders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import androidx.media3.common.ParserException;

import captions.ParseOptions;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import vtt.CueEntry;

@RunWith(RobolectricTestRunner.class)
public class MasterKeyHolderParseTest {

    /**
     * Two junk bytes are prefixed, then skipped by passing offset 2 and length data.length - 2.
     * Every test therefore also covers parsing that starts at a non-zero offset.
     */
    private static List<Object> parse(String text) {
        byte[] data = ("xx" + text).getBytes(StandardCharsets.UTF_8);
        List<Object> cues = new ArrayList<>();
        new MasterKeyHolder(10).parse(data, 2, data.length - 2, new ParseOptions(), cues::add);
        return cues;
    }

    @Test
    public void styleBlockFontSettingsApplyToBothCues() {
        // The header is followed by a metadata line, the two-line NOTE block is dropped, and the
        // cue settings after the second timing line are accepted.
        List<Object> cues = parse("WEBVTT\nKind: captions\n\nSTYLE\n::cue {\n  font-family: Serif;\n"
                + "  font-weight: bold;\n  font-size: 80%;\n  color: #ff0000;\n}\n::cue(#b) { font-style: italic; }\n\n"
                + "NOTE skipped\nstill note\n\na\n00:00.000 --> 00:01.500\nHello\nthere\n\n"
                + "b\n01:00:02.250 --> 01:00:03.000 align:start\nWorld\n");
        assertEquals(2, cues.size());
        CueEntry first = (CueEntry) cues.get(0);
        CueEntry second = (CueEntry) cues.get(1);
        assertEquals("a", first.id);
        assertEquals(0, first.startUs);
        assertEquals(1_500_000, first.endUs);
        assertEquals("Hello\nthere", first.text);
        // 01:00:02.250 is 3600 s + 2.25 s = 3602.25 s, which is 3,602,250,000 µs. That exceeds the
        // int range, hence the long literal.
        assertEquals(3_602_250_000L, second.startUs);
        assertEquals("World", second.text);
        for (CueEntry cue : new CueEntry[]{first, second}) {
            // "Serif" in the style block comes back lower-cased.
            assertEquals("serif", cue.fontFamily);
            assertTrue(cue.bold);
            assertEquals(80f, cue.fontSize, 0f);
            // A percentage size such as 80% is reported with unit code 3.
            assertEquals(3, cue.fontSizeUnit);
            // #ff0000 is stored with full alpha as 0xFFFF0000.
            assertEquals(0xFFFF0000, (int) cue.fontColor);
        }
        // The "(#b)" rule only reaches the cue with that id.
        assertEquals(false, first.italic);
        assertTrue(second.italic);
    }

    @Test
    public void webVttColourClassNamesParse() {
        CueEntry cue = (CueEntry) parse("WEBVTT\n\nSTYLE\n::cue { color: magenta; }\n\n00:01.000 --> 00:02.000\nA\n").get(0);
        // The named colour magenta maps to opaque 0xFFFF00FF.
        assertEquals(0xFFFF00FF, (int) cue.fontColor);
    }

    @Test
    public void badDeclarationsAreDroppedAndAnUnknownSelectorStopsTheRules() {
        List<Object> cues = parse("WEBVTT\n\nSTYLE\n::cue { font-size: 12pt; color; font-weight: bold }\n"
                + "p { font-style: italic; }\n::cue { text-decoration: underline; }\n\n00:01.000 --> 00:02.000\nA\n");
        CueEntry cue = (CueEntry) cues.get(0);
        // 12pt is not accepted, so no size unit is set (-1). The malformed "color;" is dropped,
        // but the bold declaration after it still applies. The p selector ends rule reading, so
        // neither its italic nor the later underline rule takes effect.
        assertEquals(-1, cue.fontSizeUnit);
        assertTrue(cue.bold);
        assertEquals(false, cue.italic);
        assertEquals(false, cue.underline);
        assertNull(cue.fontColor);
    }

    @Test
    public void styleAfterCueAndMissingHeaderAreRefused() {
        try {
            // A STYLE block placed after a cue throws IllegalArgumentException with this exact
            // message.
            parse("WEBVTT\n\n00:00.000 --> 00:01.000\nA\n\nSTYLE\n::cue { color: red; }\n");
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("A style block was found after the first cue.", e.getMessage());
        }
        try {
            // A first line other than WEBVTT also fails, with a ParserException as the cause.
            parse("SRT\n\n00:00.000 --> 00:01.000\nA\n");
            fail();
        } catch (IllegalArgumentException e) {
            assertTrue(e.getCause() instanceof ParserException);
        }
    }
}
