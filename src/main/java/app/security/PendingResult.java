package app.security;

import java.util.concurrent.CountDownLatch;

/**
 * A session's result that may arrive later; readers wait on the latch while result is unset.
 */
public class PendingResult {
    public final String sessionId;
    public final String label;
    public volatile String result;
    public final CountDownLatch latch = new CountDownLatch(1);

    public PendingResult(String sessionId, String label) {
        this.sessionId = sessionId;
        this.label = label;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getLabel() {
        return this.label;
    }
}
