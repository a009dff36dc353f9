/*
 * Checks at setup whether any hook library is mapped into this process and marks its flag in the
 * sender's storage. It then records the result under the name NativeIntegrityCheck, flushes a
 * failure with the sender's status and broadcasts that status on a pass.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.EventQueue;
import app.security.checks.SecurityCheckTask;

/**
 * Runs SecurityCheckTask 19 (hook libraries mapped into the process) in the periodic setup and
 * reports it as SecurityCheck.applyResult does, under flag 8.
 */
public final class NativeIntegrityCheck extends EventQueue {
    public final CheckBinder store;
    public final BroadcastSender state;

    public NativeIntegrityCheck(SecurityContext securityContext, CheckBinder store, BroadcastSender state) {
        super(securityContext);
        this.store = store;
        this.state = state;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void initialize(Context context) {
        CheckResult result = EventQueue.runTimed(new SecurityCheckTask(this, context, 19));
        EventQueue.setFlag(state.storage, 8);
        // The status is read once, so the flush and the broadcast carry the same value.
        Integer status = state.stateSource.getQuinaryStatus();
        recordResult("NativeIntegrityCheck", result);
        if (result.hasFailure()) {
            flush("NativeIntegrityCheck", status);
        }
        // This is tested separately from the failure test above, not as its else branch.
        if (result.isPassed()) {
            state.send(status, "NativeIntegrityCheck");
        }
    }
}
