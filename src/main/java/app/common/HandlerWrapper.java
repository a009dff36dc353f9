package app.common;

import android.app.KeyguardManager;

import app.checks.CheckConfig;

/**
 * Wraps one object chosen by kind: 22 holds a KeyguardManager, any other kind a CheckConfig.
 * ThreatReporter reads it as its scan context and PreferenceSync as its setting checker.
 */
public final class HandlerWrapper {
    public final int kind;
    public final Object target;

    public HandlerWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Both kinds read their object directly, so there is nothing to set up.
     */
    public final void prepare() {
    }

    /**
     * Kind 22: whether the device has a secure lock screen; otherwise the config's enabled flag.
     */
    public final boolean isEnabled() {
        if (kind == 22) {
            return ((KeyguardManager) target).isKeyguardSecure();
        }
        return ((CheckConfig) target).enabled;
    }
}
