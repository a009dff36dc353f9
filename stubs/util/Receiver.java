// Stands in for the media library's consumer of parsed output.
package util;

public interface Receiver {
    void accept(Object value);
}
