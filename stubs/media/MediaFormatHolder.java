// Stands in for the media library's immutable track format.
package media;

import java.util.List;

public final class MediaFormatHolder {
    public final String id;
    public final String sampleMimeType;
    public final int flags;
    public final String label;
    public final int channel;
    public final List<byte[]> initData;

    public MediaFormatHolder(MediaFormatBuilder builder) {
        this.id = builder.id;
        this.sampleMimeType = builder.sampleMimeType;
        this.flags = builder.flags;
        this.label = builder.label;
        this.channel = builder.channel;
        // Null stays null; the library substitutes an empty list.
        this.initData = builder.initData;
    }
}
