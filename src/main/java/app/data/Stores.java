package app.data;

import app.security.SharedPrefsStore;

/**
 * The shared stores: the index of the recorded report key and the two caches reset with it.
 * They are set once at start-up.
 */
public final class Stores {
    public static SharedPrefsStore indexStore;
    public static SharedPrefsStore primaryCache;
    public static SharedPrefsStore secondaryCache;

    private Stores() {
    }
}
