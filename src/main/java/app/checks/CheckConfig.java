package app.checks;

import app.common.HandlerWrapper;

/**
 * The settings the app hands to the checks: whether reporting is enabled, the configuration data
 * (an app.config.ConfigData) and the ValueProvider that turns the flag into broadcast statuses.
 * One object serves as the reporter's channel: its scanContext wraps the config itself.
 */
public final class CheckConfig {
    public final boolean enabled;
    public final Object data;
    public final ValueProvider provider;
    public final HandlerWrapper scanContext;

    public CheckConfig(boolean enabled, Object data) {
        this.enabled = enabled;
        this.data = data;
        this.provider = new ValueProvider(this);
        this.scanContext = new HandlerWrapper(0, this);
    }
}
