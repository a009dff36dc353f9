// Stands in for the services library's client interface.
package clients;

public interface ApiClient {
}
