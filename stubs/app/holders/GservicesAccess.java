// Stands in for the services library's check that the settings provider can be reached.
package app.holders;

import android.content.ContentProviderClient;
import android.content.Context;

public final class GservicesAccess {
    public static boolean isAvailable(Context context) {
        ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(GservicesContract.CONTENT_URI);
        if (client == null) {
            return false;
        }
        client.close();
        return true;
    }
}
