/*
 * Reports check results under a fixed decoded key, like OneShotCheck, but the flush value is
 * always 0 and nothing is sent. initialize does nothing and isReady returns false, so results
 * arrive only when other code calls reportResult.
 */
package app.security;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import app.checks.BroadcastSender;
import app.checks.CheckState;
import app.checks.EventQueue;
import app.init.Initializer;
import app.strings.StringCodec;

public final class PeriodicCheck extends EventQueue {
    public static final int CHECK_ID;
    public final CheckState state;
    public ScheduledExecutorService executor;
    public ScheduledFuture future;
    /**
     * Set to the wall-clock time in milliseconds when the instance is created.
     */
    public long lastEventTime = System.currentTimeMillis();

    static {
        CHECK_ID = 0;
        // The second hex argument is the same literal that reportResult uses as its key.
        Initializer.register("F336", "D61BF4FBAFCCCB8D9051");
    }

    public PeriodicCheck(SecurityContext config, BroadcastSender sender) {
        super(config);
        this.state = sender;
    }

    @Override
    public final boolean isReady() {
        return false;
    }

    @Override
    public final void initialize(Context context) { }

    public final void reportResult(CheckResult result) {
        recordResult(StringCodec.decode(StringCodec.fromHex("D61BF4FBAFCCCB8D9051")), result);

        if (result.hasFailure()) {
            // Unlike OneShotCheck, the flush value does not depend on sender settings.
            flush(StringCodec.decode(StringCodec.fromHex("D61BF4FBAFCCCB8D9051")), 0);
        }

        result.isPassed();
    }
}
