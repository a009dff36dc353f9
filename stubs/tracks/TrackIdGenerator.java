// Stands in for the media library's track id generator.
package tracks;

public final class TrackIdGenerator {
    private static final int UNSET = Integer.MIN_VALUE;
    private final String prefix;
    private final int first;
    private final int step;
    public int trackId = UNSET;
    public String formatId;

    public TrackIdGenerator(String prefix, int first, int step) {
        this.prefix = prefix;
        this.first = first;
        this.step = step;
    }

    public void advance() {
        trackId = trackId == UNSET ? first : trackId + step;
        formatId = prefix + trackId;
    }

    public void ensureReady() {
        if (trackId == UNSET) {
            throw new IllegalStateException("advance() must be called first");
        }
    }
}
