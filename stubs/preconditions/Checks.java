// Stands in for the services library's preconditions.
package preconditions;

public final class Checks {
    public static <T> T ensureNotNull(T value) {
        if (value == null) {
            throw new NullPointerException("null reference");
        }
        return value;
    }
}
