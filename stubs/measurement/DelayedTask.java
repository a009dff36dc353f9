// Stands in for the measurement library's delayed task: runs the service's next registration after a delay.
package measurement;

public final class DelayedTask implements Runnable {
    private final MeasurementService owner;
    private final MeasurementHost host;

    public DelayedTask(MeasurementService owner, MeasurementHost host, int type) {
        this.owner = owner;
        this.host = host;
    }

    /** A new schedule replaces a pending one. */
    public void schedule(long delayMs) {
        host.handler.removeCallbacks(this);
        host.handler.postDelayed(this, delayMs);
    }

    @Override
    public void run() {
        owner.registerNext();
    }
}
