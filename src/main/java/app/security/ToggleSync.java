/*
 * When initialized, runs a SecurityCheckTask with code 23 through EventQueue.runTimed and passes
 * its result to apply. apply records the result under one check name, flushes on failure and sends
 * on a pass. Both the flush and the send use 1 when the sender's source is enabled and 0
 * otherwise.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.security.checks.SecurityCheckTask;
import app.strings.StringCodec;

public final class ToggleSync extends EventQueue {
    
    public static final int TYPE_NONE = 0;
    public final CheckState state;
    
    static {
        StringCodec.decode(StringCodec.fromHex("DF11ECDFB4C7DC"));
    }
    
    public ToggleSync(final SecurityContext securityContext, final BroadcastSender sender) {
        super(securityContext);
        this.state = sender;
    }
    
    @Override
    public void initialize(final Context context) {
        this.apply(EventQueue.runTimed(new SecurityCheckTask(this, context, 23)));
    }
    
    @Override
    public boolean isReady() {
        return false;
    }
    
    public void apply(final CheckResult checkResult) {
        final BroadcastSender sender = (BroadcastSender)this.state;
        final boolean hasTracking = sender.stateSource.source.enabled;
        this.recordResult(StringCodec.decode(StringCodec.fromHex("DF11ECDFB4C7DC")), checkResult);
        if (checkResult.hasFailure()) {
            // Reads enabled at the moment of the call: with it true a failing result flushes with
            // 1, with it false it flushes with 0.
            this.flush(StringCodec.decode(StringCodec.fromHex("DF11ECDFB4C7DC")), sender.stateSource.source.enabled ? 1 : 0);
        }
        if (checkResult.isPassed()) {
            // A passing result is sent with the same 1-or-0 code, read again from the source.
            sender.send(sender.stateSource.source.enabled ? 1 : 0, StringCodec.decode(StringCodec.fromHex("DF11ECDFB4C7DC")));
        }
    }
}
