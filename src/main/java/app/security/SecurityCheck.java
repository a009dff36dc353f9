package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.EventQueue;

/**
 * The app check: never ready and runs nothing itself; the result the setup task computes for it
 * reaches applyResult, which records, flushes and broadcasts it as the other checks do.
 */
public final class SecurityCheck extends EventQueue {
    public final CheckBinder store;
    public final BroadcastSender state;
    public final PrefsOwner prefs;

    public SecurityCheck(SecurityContext securityContext, CheckBinder store, BroadcastSender state, PrefsOwner prefs) {
        super(securityContext);
        this.store = store;
        this.state = state;
        this.prefs = prefs;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void initialize(Context context) {
    }

    public final void applyResult(CheckResult result) {
        EventQueue.setFlag(state.storage, 1);
        Integer status = state.stateSource.getQuinaryStatus();
        recordResult("SecurityCheck", result);
        if (result.hasFailure()) {
            flush("SecurityCheck", status);
        }
        if (result.isPassed()) {
            state.send(status, "SecurityCheck");
        }
    }
}
