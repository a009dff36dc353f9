/*
 * A check built on AbstractToggleRequest that keeps the Registry it is given as detector; its
 * initialize override is empty, so that call does nothing.
 */
package app.security;

import android.content.Context;

public final class HookCheck extends AbstractToggleRequest {
    public final Registry detector;

    static {
        app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("DF11EEF7B8D7DC80"));
    }

    public HookCheck(SecurityContext securityContext, app.checks.BroadcastSender state, Registry detector) {
        super(securityContext, state);
        this.detector = detector;
    }

    @Override
    public final void initialize(Context context) {
    }
}
