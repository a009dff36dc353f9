// Stands in for the services library's remote call interface.
package remote;

import clients.ApiClient;

public interface ClientCall {
    void invoke(ApiClient client, Object result);
}
