package app.holders;

import base.ValueBox;
import base.ValueSource;

public final class ProviderHolder implements ValueSource {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final ValueBox lazyProvider;

    public ProviderHolder() {
        SettingsFactory settingsFactory = new SettingsFactory();
        this.lazyProvider = new ValueBox(settingsFactory);
    }

    /**
     * Throws NullPointerException while the box still holds null.
     */
    public static void ensureAvailable() {
        ((Settings) INSTANCE.get()).getClass();
    }

    @Override
    public final Object get() {
        // Returns whatever the box holds. Anything other than Settings fails the cast.
        Object obj;
        obj = this.lazyProvider.value;
        return (Settings) obj;
    }
}
