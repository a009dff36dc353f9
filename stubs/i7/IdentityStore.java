// Stands in for the measurement library's identity holder, which caches the app instance id.
package i7;

public class IdentityStore {
    public volatile String a;

    public void X(String appInstanceId) {
        a = appInstanceId;
    }
}
