package app.security;

import android.database.Cursor;

import app.db.EventDao;
import app.function.UnaryFunction;
import app.model.ResultBuilder;

import java.util.Map;

/**
 * Reads a cursor, chosen by kind. Kind 6: each row's first column is put into rows as the key of
 * its second, and the builder makes the result from them.
 */
public final class CursorCallback implements UnaryFunction {
    public final Map rows;
    public final ResultBuilder builder;
    public final int kind;

    public CursorCallback(EventDao dao, Map rows, ResultBuilder builder, int kind) {
        this.rows = rows;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        if (kind != 6) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        Cursor cursor = (Cursor) value;
        while (cursor.moveToNext()) {
            rows.put(cursor.getString(0), cursor.getString(1));
        }
        return builder.build(rows);
    }
}
