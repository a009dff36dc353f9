package app.result;

import java.util.Map;

/** The rows a query returned, keyed by their first column. */
public final class QueryResult {
    public final Map rows;

    public QueryResult(Map rows) {
        this.rows = rows;
    }
}
