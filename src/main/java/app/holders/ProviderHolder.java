/*
 * Supplies one process-wide Settings value: the static INSTANCE wraps a SettingsFactory in a
 * ValueBox, and get reads the box's value.
 */
package app.holders;

import base.ValueBox;
import base.ValueSource;

public final class ProviderHolder implements ValueSource {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final ValueBox lazyProvider;

    public ProviderHolder() {
        this.lazyProvider = new ValueBox(new SettingsFactory());
    }

    public static void ensureAvailable() {
        // Throws NullPointerException if the box holds no value.
        INSTANCE.get().getClass();
    }

    @Override
    public final Object get() {
        return (Settings) this.lazyProvider.value;
    }
}
