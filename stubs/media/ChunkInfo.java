// Stands in for the media library's loaded-chunk description.
package media;

public final class ChunkInfo {
}
