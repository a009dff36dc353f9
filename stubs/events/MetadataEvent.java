// Stands in for the media library's event message metadata entry.
package events;

public final class MetadataEvent {
    public final String scheme;
    public final String value;
    public final long duration;
    public final long id;
    public final byte[] payload;

    public MetadataEvent(String scheme, String value, long duration, long id, byte[] payload) {
        this.scheme = scheme;
        this.value = value;
        this.duration = duration;
        this.id = id;
        this.payload = payload;
    }
}
