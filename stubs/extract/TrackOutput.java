// Stands in for the media library's track output: keeps the format it is given.
package extract;

import media.MediaFormatHolder;

public final class TrackOutput {
    public MediaFormatHolder format;

    public void setFormat(MediaFormatHolder format) {
        this.format = format;
    }
}
