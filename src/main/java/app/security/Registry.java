/*
 * Keeps one process-wide Registry, created by the first getInstance call; store arguments on later
 * calls are ignored.
 */
package app.security;

import app.strings.StringCodec;

/**
 * Lazily created singleton holding a store.
 */
public final class Registry {
    public final KeyValueStore store;
    public static volatile Registry instance;

    public Registry(SharedPrefsStore store) {
        this.store = store;
    }

    public static Registry getInstance(SharedPrefsStore store) {
        // Double-checked locking: the volatile field makes an instance built inside the lock
        // visible to threads that skip the lock, and the second check stops two threads that both
        // saw null from each creating one.
        if (instance == null) {
            synchronized (Registry.class) {
                if (instance == null) {
                    instance = new Registry(store);
                }
            }
        }
        return instance;
    }

    static {
        StringCodec.decode(StringCodec.fromHex("D715E9E684D0DA969B53B860A978E1E16E49AA00"));
        StringCodec.decode(StringCodec.fromHex("D715E9E684D1DC879144B27AAF70CADA6B5CBB"));
        StringCodec.decode(StringCodec.fromHex("C817E8F7BECDCA8C91428970AE62FBCA6F5A"));
        StringCodec.decode(StringCodec.fromHex("C911F9FDA9C7D08A9969B57CB479E1DB78"));
    }
}
