// Stands in for the loader library's result listener.
package listeners;

public interface LoadCallback {
    void onLoaded(Object value);

    void onFailed(int status);
}
