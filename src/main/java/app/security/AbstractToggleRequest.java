/*
 * Base for event-queue requests that keep their sender as the check state, as AbstractRequest
 * does, but whose isReady is final and always returns false, so no subclass can report readiness.
 */
package app.security;

import app.checks.BroadcastSender;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.strings.StringCodec;

public abstract class AbstractToggleRequest extends EventQueue {
    public final CheckState request;

    static {
        StringCodec.decode(StringCodec.fromHex("C817E8F7BECDCA8C9142"));
    }

    public AbstractToggleRequest(SecurityContext ctx, BroadcastSender sender) {
        super(ctx);
        this.request = sender;
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
