/*
 * Base for EventQueue checks that keep the shared state passed in as a BroadcastSender; isReady is
 * final and returns false, so no subclass can report readiness through it.
 */
package app.security;

public abstract class AbstractSecurityCheck extends app.checks.EventQueue {
    public final app.checks.CheckState state;

    static {
        app.strings.StringCodec.decode(app.strings.StringCodec.parseHex("C817E8F7BECDEB819D59A477A879F2"));
    }

    public AbstractSecurityCheck(SecurityContext securityContext, app.checks.BroadcastSender state) {
        super(securityContext);
        this.state = state;
    }

    @Override
    public final boolean isReady() {
        return false;
    }
}
