// Stands in for the media library's parsed WebVTT subtitle: the cues in file order.
package vtt;

import java.util.List;

public final class VttSubtitle {
    public final List<CueEntry> cues;

    public VttSubtitle(List<CueEntry> cues) {
        this.cues = cues;
    }
}
