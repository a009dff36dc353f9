// Stands in for the media library's format builder.
package media;

import java.util.List;

public final class MediaFormatBuilder {
    public String id;
    public String sampleMimeType;
    public int flags;
    public String label;
    public int channel;
    public List<byte[]> initData;
}
