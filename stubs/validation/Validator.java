// Stand-in for the Kotlin runtime's null check on a named value (validation.Validator).
package validation;

public final class Validator {
    private Validator() {
    }

    public static void validate(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }
}
