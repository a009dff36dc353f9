// Stand-in for the Kotlin runtime's null, equality and close checks on named values (validation.Validator).
package validation;

import java.io.Closeable;
import java.io.IOException;
import java.util.Objects;

public final class Validator {
    private Validator() {
    }

    public static void validate(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    /** Throws NullPointerException carrying {@code name} when {@code value} is null. */
    public static void checkNotNull(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name);
        }
    }

    /** An expression's value that must not be null. */
    public static void checkValue(String expression, Object value) {
        checkNotNull(expression, value);
    }

    /** A parameter that must not be null. */
    public static void checkParameter(String name, Object value) {
        checkNotNull(name, value);
    }

    /** Reports a late-set property read before it was set. */
    public static void throwUninitialized(String name) {
        throw new IllegalStateException(name);
    }

    public static boolean areEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    public static boolean isEqual(Object first, Object second) {
        return Objects.equals(first, second);
    }

    /** Closes the resource; a failure while closing is added to {@code cause} when there is one. */
    public static void closeFinally(Closeable closeable, Throwable cause) throws IOException {
        if (closeable == null) {
            return;
        }
        if (cause == null) {
            closeable.close();
            return;
        }
        try {
            closeable.close();
        } catch (Throwable closeFailure) {
            cause.addSuppressed(closeFailure);
        }
    }
}
