// Stands in for the services library's configuration.
package services;

public final class ServiceConfig {
}
