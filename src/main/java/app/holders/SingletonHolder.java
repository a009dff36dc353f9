/*
 * Keeps one eagerly built instance and a volatile slot for another; instances hold no state.
 */
package app.holders;

import java.util.Collections;

public final class SingletonHolder {
    public static final SingletonHolder EAGER_INSTANCE = new SingletonHolder();
    public static volatile SingletonHolder instance;

    public SingletonHolder() {
        Collections.emptyMap();
    }
}
