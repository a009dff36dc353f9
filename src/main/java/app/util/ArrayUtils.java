package app.util;

import app.function.UnaryFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ArrayUtils {

    private ArrayUtils() {
    }

    /** A new list holding the array's elements in order. */
    public static List toList(Object[] values) {
        return new ArrayList(Arrays.asList(values));
    }

    /** Joins every byte passed through transform, with separator between them. */
    public static String joinToString(byte[] bytes, CharSequence separator, UnaryFunction transform) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(transform.invoke(bytes[i]));
        }
        return sb.toString();
    }
}
