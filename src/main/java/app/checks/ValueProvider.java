/*
 * Derives five status codes from one CheckConfig flag, and every getter returns the same value.
 */
package app.checks;

public final class ValueProvider {
    public final CheckConfig source;

    public ValueProvider(CheckConfig source) {
        this.source = source;
    }

    public ValueProvider(CheckConfig source, int variant) {
        this(source);
    }

    public final Integer getPrimaryStatus() {
        // Returns 0 when the config is disabled and null otherwise; BroadcastSender.send
        // suppresses on 0 and sends on null.
        return !source.enabled ? 0 : null;
    }

    public final Integer getSecondaryStatus() {
        return !source.enabled ? 0 : null;
    }

    public final Integer getTertiaryStatus() {
        return !source.enabled ? 0 : null;
    }

    public final Integer getQuaternaryStatus() {
        return !source.enabled ? 0 : null;
    }

    public final Integer getQuinaryStatus() {
        return !source.enabled ? 0 : null;
    }
}
