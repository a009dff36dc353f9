// Stands in for the measurement library's database store (SQLite file google_app_measurement.db).
package i7;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class j_2 {
    public final Object v;
    private final b4_2 serializer;
    private SQLiteOpenHelper helper;

    public j_2(k1_2 measurement, b4_2 serializer) {
        this.v = measurement;
        this.serializer = serializer;
    }

    public void o() {
        ((k1_2) v).E.o();
    }

    /** Opens the database helper on first use. */
    public synchronized void u() {
        if (helper == null) {
            helper = new SQLiteOpenHelper(((k1_2) v).context, "google_app_measurement.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Only the default event parameters table is made, while the real measurement
                    // database also holds tables such as raw events and user attributes.
                    db.execSQL("CREATE TABLE IF NOT EXISTS default_event_params (app_id TEXT NOT NULL, parameters BLOB NOT NULL, PRIMARY KEY (app_id))");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
    }

    public b4_2 p() {
        return serializer;
    }

    public k0_2 q() {
        return ((k1_2) v).D;
    }

    public y1_2 l() {
        return ((k1_2) v).H;
    }

    public SQLiteDatabase x() {
        u();
        return helper.getWritableDatabase();
    }
}
