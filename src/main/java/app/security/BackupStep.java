/*
 * Runs a check task with code 22 and reports its outcome from the secondary status of the sender's
 * state source. It sets storage flag 32 and records the result under a fixed name. On failure it
 * calls flushWithPriority, and on pass it broadcasts under a second name. It writes nothing to the
 * CheckBinder here.
 */
package app.security;

import android.content.Context;

import app.checks.BroadcastSender;
import app.checks.CheckBinder;
import app.checks.EventQueue;
import app.checks.ValueProvider;
import app.init.Initializer;
import app.security.checks.SecurityCheckTask;
import app.strings.StringCodec;

public final class BackupStep extends BaseCheck {
    public final ComponentFactory factory;

    static {
        Initializer.decodePair("D81BF7BCBACDDD96915FB23DB772FBDA6346B9", "D83AF99D8DD5C204B4E7E397F6FB2A076130675E");
    }

    public BackupStep(SecurityContext securityContext, CheckBinder checkBinder, BroadcastSender broadcastSender, ComponentFactory componentFactory) {
        super(securityContext, checkBinder, broadcastSender);
        this.factory = componentFactory;
    }

    @Override
    public final boolean isReady() {
        // Readiness comes from the secondary status, the same value used for the flush and the
        // broadcast below.
        return EventQueue.isAboveThreshold(((BroadcastSender) this.state).stateSource.getSecondaryStatus());
    }

    @Override
    public final void initialize(Context context) {
        CheckResult result = EventQueue.runTimed(new SecurityCheckTask(this, context, 22));
        BroadcastSender broadcastSender = (BroadcastSender) this.state;
        // Flag 32 is set before the outcome is known, so it is set for passed and failed results
        // alike.
        EventQueue.setFlag(broadcastSender.storage, 32);
        ValueProvider valueProvider = broadcastSender.stateSource;
        valueProvider.getSecondaryStatus();
        recordResult(StringCodec.decode(StringCodec.parseHex("CE1AF5F4BDCADA8D9F5A8567AE65F0")), result);
        if (result.hasFailure()) {
            // The failure path uses flushWithPriority, with the secondary status as its argument.
            flushWithPriority(StringCodec.decode(StringCodec.parseHex("CE1AF5F4BDCADA8D9F5A8567AE65F0")), valueProvider.getSecondaryStatus());
        }
        if (result.isPassed()) {
            broadcastSender.send(valueProvider.getSecondaryStatus(), StringCodec.decode(StringCodec.parseHex("CE1AEEE0AED0CD819A7FB860B576F9D26B5CB70A50FA9DC6CDBF4B")));
        }
    }
}
