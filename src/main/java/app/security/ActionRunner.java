/*
 * Runs one timed security check and turns its outcome into stored state and notifications.
 * initialize builds a SecurityCheckTask with code 21, runs it through EventQueue.runTimed and
 * passes the CheckResult to applyResult. applyResult sets a storage flag, stores the failure bit
 * in the CheckBinder, records the result, flushes on failure and broadcasts on pass. isReady reads
 * the primary status of the same sender's state source.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.security.checks.SecurityCheckTask;
import app.strings.StringCodec;

public final class ActionRunner extends EventQueue {
    public static final int DEFAULT_STATE;
    public final CheckBinder store;
    public final CheckState state;

    static {
        DEFAULT_STATE = 0;
        StringCodec.decode(StringCodec.parseHex("DF11F8E7BC"));
    }

    public ActionRunner(SecurityContext securityContext, CheckBinder checkBinder, BroadcastSender broadcastSender) {
        super(securityContext);
        this.store = checkBinder;
        this.state = broadcastSender;
    }

    @Override
    public final void initialize(Context context) {
        applyResult(EventQueue.runTimed(new SecurityCheckTask(this, context, 21)));
    }

    @Override
    public final boolean isReady() {
        // Readiness is the primary status tested by EventQueue.isAboveThreshold; applyResult sends
        // that same status when flushing and broadcasting.
        return EventQueue.isAboveThreshold(((BroadcastSender) this.state).stateSource.getPrimaryStatus());
    }

    public final void applyResult(CheckResult checkResult) {
        BroadcastSender broadcastSender = (BroadcastSender) this.state;
        // Flag 2 is set before the outcome is examined, so it is set for every result.
        EventQueue.setFlag(broadcastSender.storage, 2);
        broadcastSender.stateSource.getPrimaryStatus();
        boolean hasFailure = checkResult.hasFailure();
        this.store.putFlag(CheckFlags.ACTION_RESULT, hasFailure);
        recordResult(StringCodec.decode(StringCodec.parseHex("DF11F8E7BC")), checkResult);
        // hasFailure and isPassed are tested independently, so which of flush and send run depends
        // only on how CheckResult answers each.
        if (checkResult.hasFailure()) {
            flush(StringCodec.decode(StringCodec.parseHex("DF11F8E7BC")), broadcastSender.stateSource.getPrimaryStatus());
        }
        if (checkResult.isPassed()) {
            broadcastSender.send(broadcastSender.stateSource.getPrimaryStatus(), StringCodec.decode(StringCodec.parseHex("DF11F8E7BC")));
        }
    }
}
