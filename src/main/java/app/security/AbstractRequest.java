/*
 * Base for event-queue requests that carry a check state: the constructor passes the security
 * context up to EventQueue and keeps the given sender as the public request field.
 */
package app.security;

import app.checks.BroadcastSender;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.strings.StringCodec;

public abstract class AbstractRequest extends EventQueue {
    public final CheckState request;

    static {
        StringCodec.decode(StringCodec.fromHex("DF11ECFBB8C6FB8D9052BF7DA6"));
    }

    public AbstractRequest(SecurityContext ctx, BroadcastSender sender) {
        super(ctx);
        this.request = sender;
    }
}
