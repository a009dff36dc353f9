// Stands in for the services library's call details.
package remote;

public final class CallDetails {
}
