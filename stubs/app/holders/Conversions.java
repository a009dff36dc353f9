// Stands in for the measurement library's number conversions.
package app.holders;

public final class Conversions {
    /** Truncates toward zero; NaN, infinities and null give 0. */
    public static int toInt(Double value) {
        if (value == null || value.isNaN() || value.isInfinite()) {
            return 0;
        }
        return (int) (long) value.doubleValue();
    }
}
