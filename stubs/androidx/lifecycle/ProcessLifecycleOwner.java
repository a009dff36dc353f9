// Stand-in for androidx.lifecycle:lifecycle-process's ProcessLifecycleOwner (an AAR Maven can't put
// on the class path): the process lifecycle, created and never started on a host without
// activities. A new observer is brought up to that state, as the real registry does.
package androidx.lifecycle;

public final class ProcessLifecycleOwner implements LifecycleOwner {
    private static final ProcessLifecycleOwner INSTANCE = new ProcessLifecycleOwner();
    private final ProcessLifecycle lifecycle = new ProcessLifecycle();

    public static ProcessLifecycleOwner get() {
        return INSTANCE;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    private final class ProcessLifecycle extends Lifecycle {
        @Override
        public void addObserver(LifecycleObserver observer) {
            if (observer instanceof LifecycleEventObserver) {
                ((LifecycleEventObserver) observer).onStateChanged(ProcessLifecycleOwner.this, Event.ON_CREATE);
            }
        }

        @Override
        public void removeObserver(LifecycleObserver observer) {
        }

        @Override
        public State getCurrentState() {
            return State.CREATED;
        }
    }
}
