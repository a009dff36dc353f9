/*
 * Holds a Registry next to the security context and broadcast sender given to its superclass;
 * initialize has an empty body, so running this step records, flushes and broadcasts nothing.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.strings.StringCodec;

public final class FallbackStep extends AbstractSecurityCheck {
    public final Registry handler;

    static {
        StringCodec.decode(StringCodec.parseHex("DF11EEF7B8D7DC80"));
    }

    public FallbackStep(SecurityContext securityContext, BroadcastSender broadcastSender, Registry registry) {
        super(securityContext, broadcastSender);
        this.handler = registry;
    }

    @Override
    public final void initialize(Context context) {
    }
}
