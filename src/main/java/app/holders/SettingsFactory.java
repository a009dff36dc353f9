package app.holders;

import base.ValueSource;

/**
 * Makes the Settings that ProviderHolder's box holds.
 */
public final class SettingsFactory implements ValueSource {
    @Override
    public Object get() {
        return new Settings();
    }
}
