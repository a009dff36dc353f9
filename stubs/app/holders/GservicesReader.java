// Stands in for the services library's settings reader interface.
package app.holders;

public interface GservicesReader {
    Object getGservice(String key);
}
