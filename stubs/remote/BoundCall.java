// Stands in for the services library's call bound to a client.
package remote;

public interface BoundCall {
}
