package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.EventQueue;

/**
 * Never ready and sets nothing up; it holds the flag store and sender it is built with.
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
    }
}
