// Stands in for the services library's observer of the settings provider.
package app.holders;

import android.database.ContentObserver;
import android.os.Handler;

public final class GservicesObserver extends ContentObserver {
    public GservicesObserver(Handler handler) {
        super(handler);
    }
}
