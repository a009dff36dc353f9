/*
 * Event-queue task that runs a timed SecurityCheckTask with code 17 on initialize, then records
 * its result under a single decoded name and reports it when it fails or passes. Readiness and
 * every reported state come from the sender's quaternary status.
 */
package app.security;

import android.content.Context;
import app.checks.BroadcastSender;
import app.checks.EventQueue;
import app.checks.CheckState;
import app.security.checks.SecurityCheckTask;
import app.strings.StringCodec;

public final class ContextTask extends EventQueue {
    public static final int VERSION;

    /**
     * Declared as CheckState but cast to BroadcastSender on each use, so only the constructor's
     * parameter type keeps those casts valid.
     */
    public final CheckState sender;

    static {
        VERSION = 0;
        StringCodec.decode(StringCodec.fromHex("D416FCE7A8C0D8909759B85AB264E0DB79"));
    }

    public ContextTask(SecurityContext context, BroadcastSender sender) {
        super(context);
        this.sender = sender;
    }

    @Override
    public final boolean isReady() {
        return EventQueue.isAboveThreshold(((BroadcastSender) this.sender).stateSource.getQuaternaryStatus());
    }

    @Override
    public final void initialize(Context context) {
        applyResult(EventQueue.runTimed(new SecurityCheckTask(this, context, 17)));
    }

    /** Records the check result and forwards it depending on its outcome. */
    public final void applyResult(CheckResult result) {
        BroadcastSender broadcastSender = (BroadcastSender) sender;
        // Flag 64 is set in the sender's storage for every result, before it is recorded.
        EventQueue.setFlag(broadcastSender.storage, 64);
        broadcastSender.stateSource.getQuaternaryStatus();
        recordResult(StringCodec.decode(StringCodec.fromHex("D416FCE7A8C0D8909759B85AB264E0DB79")), result);

        // Failure and pass are tested separately, so one result can trigger a flush, a send, both
        // or neither.
        if (result.hasFailure()) {
            flush(StringCodec.decode(StringCodec.fromHex("D416FCE7A8C0D8909759B85AB264E0DB79")), broadcastSender.stateSource.getQuaternaryStatus());
        }

        if (result.isPassed()) {
            broadcastSender.send(broadcastSender.stateSource.getQuaternaryStatus(), StringCodec.decode(StringCodec.fromHex("D416FCE7A8C0D8909759B85AB264E0DB79")));
        }
    }

}
