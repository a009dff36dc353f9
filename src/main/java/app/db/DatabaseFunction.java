package app.db;

/** Work done with an open database. */
public interface DatabaseFunction {
    Object apply(Object database);
}
