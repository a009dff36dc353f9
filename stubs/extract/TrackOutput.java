// Stands in for the media library's track output: keeps the format it is given.
package extract;

import media.MediaFormatHolder;

public final class TrackOutput {
    public final int id;
    public final int type;
    public MediaFormatHolder format;

    public TrackOutput(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public void setFormat(MediaFormatHolder format) {
        this.format = format;
    }
}
