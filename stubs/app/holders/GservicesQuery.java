// Stands in for the services library's settings query: the value column of the row for the key.
package app.holders;

import android.content.Context;
import android.database.Cursor;

public final class GservicesQuery {
    private final MasterKeyHolder reader;
    private final String key;

    public GservicesQuery(MasterKeyHolder reader, String key, int type) {
        this.reader = reader;
        this.key = key;
    }

    public Object run() {
        Context context = (Context) reader.primary;
        try (Cursor cursor = context.getContentResolver().query(GservicesContract.CONTENT_URI, null, null, new String[]{key}, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(1);
        }
    }
}
