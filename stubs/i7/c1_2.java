// Stands in for the measurement library's config store: C the event-script config per app id,
// E the loaded event-script runtimes per app id.
package i7;

import android.util.LruCache;

import androidx.collection.SimpleArrayMap;

import app.holders.w_2;

public class c1_2 {
    public final SimpleArrayMap C = new SimpleArrayMap();
    public final Runtimes E = new Runtimes();

    public static final class Runtimes extends LruCache<String, w_2> {
        public Runtimes() {
            super(20);
        }

        public w_2 b(String appId) {
            return get(appId);
        }
    }
}
