// Stands in for the media library's WebVTT cue: timing, text and the font settings of its styles.
package vtt;

public final class CueEntry {
    public String id;
    public long startUs;
    public long endUs;
    public String text;
    public String fontFamily;
    public Integer fontColor;
    public boolean bold;
    public boolean italic;
    public boolean underline;
    public float fontSize;
    public int fontSizeUnit = -1;
}
