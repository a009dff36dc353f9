package app.data;

/** How query rows are handed on. */
public enum PayloadFormat {
    ROWS
}
