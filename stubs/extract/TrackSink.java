// Stands in for the media library's extractor output: one track output per id.
package extract;

import android.util.SparseArray;

public final class TrackSink {
    public final SparseArray<TrackOutput> tracks = new SparseArray<>();

    public TrackOutput track(int id, int type) {
        TrackOutput output = tracks.get(id);
        if (output == null) {
            output = new TrackOutput();
            tracks.put(id, output);
        }
        return output;
    }
}
