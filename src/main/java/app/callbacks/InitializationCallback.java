package app.callbacks;

/** The app's callback, told once the checks' setup at start has run. */
public interface InitializationCallback {
    void onInitialized();
}
