package app.db;

import android.database.Cursor;

import app.data.PayloadFormat;
import app.function.UnaryFunction;

/** Runs callbacks over query cursors. */
public final class EventDao {
    public static final PayloadFormat DEFAULT_FORMAT = PayloadFormat.ROWS;

    /** Hands the cursor to the callback and closes it afterwards, whatever the callback does. */
    public static Object withCursor(Cursor cursor, UnaryFunction callback) {
        try {
            return callback.invoke(cursor);
        } finally {
            cursor.close();
        }
    }
}
