// Stands in for the services library's connected client: hands out the bound service.
package clients;

public abstract class BaseClient implements ApiClient {
    private final Object service;

    protected BaseClient(Object service) {
        this.service = service;
    }

    public final Object getService() {
        if (service == null) {
            throw new IllegalStateException("Not connected");
        }
        return service;
    }
}
