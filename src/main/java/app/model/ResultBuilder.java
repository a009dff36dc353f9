package app.model;

import app.result.QueryResult;

import java.util.LinkedHashMap;
import java.util.Map;

/** Makes a QueryResult from a copy of the collected rows. */
public final class ResultBuilder {
    public QueryResult build(Map rows) {
        return new QueryResult(new LinkedHashMap(rows));
    }
}
