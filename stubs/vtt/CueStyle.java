// Stands in for the media library's WebVTT CSS style rule.
package vtt;

import java.util.Set;

public final class CueStyle {
    /**
     * Targets start null; the library's style starts them empty.
     */
    public String targetId;
    public String targetTag;
    public Set<String> targetClasses;
    public String targetVoice;
    public String fontFamily;
    public int fontColor;
    public boolean hasFontColor;
    public int backgroundColor;
    public boolean hasBackgroundColor;
    public int lineStyle;
    public int underline;
    public int bold;
    public int italic;
    public int fontSizeUnit;
    public float fontSize;
    public int rubyPosition;
    public boolean combineUpright;
}
