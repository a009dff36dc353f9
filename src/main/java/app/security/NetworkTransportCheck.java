/*
 * Checks at setup whether a VPN carries the active network and passes the timed result to
 * applyResult. That method records it under the name NetworkTransportCheck, flushes it with the
 * sender's status on failure and broadcasts that status on a pass.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.EventQueue;
import app.security.checks.SecurityCheckTask;

/**
 * Runs SecurityCheckTask 20 (VPN transport) and reports it as ToggleSync does.
 */
public final class NetworkTransportCheck extends EventQueue {
    public final BroadcastSender state;

    public NetworkTransportCheck(SecurityContext securityContext, BroadcastSender state) {
        super(securityContext);
        this.state = state;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void initialize(Context context) {
        applyResult(EventQueue.runTimed(new SecurityCheckTask(this, context, 20)));
    }

    /**
     * Unlike SecurityCheck.applyResult, this sets no flag in the sender's storage before the
     * status is read.
     */
    public final void applyResult(CheckResult result) {
        Integer status = state.stateSource.getQuinaryStatus();
        recordResult("NetworkTransportCheck", result);
        if (result.hasFailure()) {
            flush("NetworkTransportCheck", status);
        }
        if (result.isPassed()) {
            state.send(status, "NetworkTransportCheck");
        }
    }
}
