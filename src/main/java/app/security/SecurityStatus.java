package app.security;

/**
 * The recorded outcome of a check, written into the payload as its name.
 */
public enum SecurityStatus {
    PASSED,
    FAILED
}
