/*
 * Runs one security check task and reports what it found. initialize builds a SecurityCheckTask
 * with this instance, the context and 15, runs it through EventQueue.runTimed, and passes the
 * CheckResult to reportResult. reportResult records the result under a fixed decoded key, flushes
 * on any failure, and sends through the BroadcastSender only when isPassed is true. isReady
 * returns false every time. The sender is kept as a CheckState and cast back when a result is
 * reported.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.security.checks.SecurityCheckTask;
import app.strings.StringCodec;

public final class OneShotCheck extends EventQueue {
    /**
     * Set to 0 in the static block.
     */
    public static final int CHECK_ID;
    public final CheckState state;

    static {
        CHECK_ID = 0;
        StringCodec.decode(StringCodec.fromHex("DA10F8D7B5C2DB889B52"));
    }

    public OneShotCheck(SecurityContext config, BroadcastSender sender) {
        super(config);
        // Stored under the CheckState type; reportResult relies on the runtime object still being
        // a BroadcastSender.
        this.state = sender;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void initialize(Context context) {
        reportResult(EventQueue.runTimed(new SecurityCheckTask(this, context, 15)));
    }

    /**
     * state must be a BroadcastSender, or the cast throws ClassCastException. Flush and send both
     * pass 1 when the sender's settings are enabled and 0 otherwise. send runs only when isPassed
     * is true.
     */
    public final void reportResult(CheckResult result) {
        BroadcastSender sender = (BroadcastSender) this.state;
        boolean enabled = sender.stateSource.source.enabled;
        recordResult(StringCodec.decode(StringCodec.fromHex("DA10F8D7B5C2DB889B52")), result);

        // shellOk alone can start a flush but cannot affect the send below, because isPassed
        // ignores it; (true, true, false) flushes and does not send.
        if (result.hasFailure()) {
            flush(StringCodec.decode(StringCodec.fromHex("DA10F8D7B5C2DB889B52")), !sender.stateSource.source.enabled ? 0 : 1);
        }

        if (result.isPassed()) {
            sender.send(!sender.stateSource.source.enabled ? 0 : 1, StringCodec.decode(StringCodec.fromHex("DA10F8D7B5C2DB889B52")));
        }
    }
}
