// Stands in for the media library's hand-off of a parsed subtitle to its consumer.
package callbacks;

import captions.ParseOptions;
import util.Receiver;
import vtt.CueEntry;
import vtt.VttSubtitle;

public final class Dispatch {
    /** Hands each cue in order, skipping cues that end before the options' start time. */
    public static void deliverCues(VttSubtitle subtitle, ParseOptions options, Receiver output) {
        for (CueEntry cue : subtitle.cues) {
            if (cue.endUs >= options.startUs) {
                output.accept(cue);
            }
        }
    }
}
