package app.security;

/**
 * Keys under which CheckBinder stores the checks' flags.
 */
public enum CheckFlags {
    ACTION_RESULT,
    KEY_FALLBACK,
    KEY_UPDATED,
    KEY_STATE,
    SHELL_AND_FILE
}
