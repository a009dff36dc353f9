// Stands in for the services library's client bound to a service proxy.
package binding;

import clients.BaseClient;

public final class BindingClient extends BaseClient {
    public BindingClient(ServiceProxy service) {
        super(service);
    }
}
