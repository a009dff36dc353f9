// Stands in for the media library's event task: tag 16 hands a chunk update to the holder's listener.
package runnables;

import app.holders.MasterKeyHolder;
import media.ChunkInfo;
import playback.PlaybackListener;

public final class TaggedRunnable implements Runnable {
    private final MasterKeyHolder holder;
    private final Object value;
    public final int tag;

    public TaggedRunnable(MasterKeyHolder holder, Object value, int tag) {
        this.holder = holder;
        this.value = value;
        this.tag = tag;
    }

    @Override
    public void run() {
        if (tag == 16) {
            ((PlaybackListener) holder.secondary).onUpdate((ChunkInfo) value);
        }
    }
}
