// Stands in for the media library's playback event listener.
package playback;

import media.ChunkInfo;

public interface PlaybackListener {
    void onUpdate(ChunkInfo chunkInfo);
}
