/*
 * Static helpers over any Iterable: a membership test that uses a Collection's own contains when
 * it can, an insertion-ordered set copy, and a joiner that writes the prefix, then the items with
 * separators between them, then the postfix.
 */
package app.collection;

import app.function.UnaryFunction;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class CollectionUtils {

    private CollectionUtils() {
    }

    public static boolean contains(Iterable items, Object value) {
        // A Collection answers with its own contains. Any other Iterable is walked and compared
        // with Objects.equals, so a null value matches a null item.
        if (items instanceof Collection) {
            return ((Collection) items).contains(value);
        }
        for (Object item : items) {
            if (java.util.Objects.equals(item, value)) {
                return true;
            }
        }
        return false;
    }

    /** An insertion-ordered set of the items. */
    public static Set toSet(Iterable items) {
        LinkedHashSet set = new LinkedHashSet();
        for (Object item : items) {
            set.add(item);
        }
        return set;
    }

    /**
     * Joins the items, each passed through transform when one is given. Bit 2 of defaults gives
     * an empty prefix and bit 4 an empty postfix.
     */
    public static String joinToString(Iterable items, CharSequence separator, CharSequence prefix, CharSequence postfix, UnaryFunction transform, int defaults) {
        if ((defaults & 2) != 0) {
            prefix = "";
        }
        if ((defaults & 4) != 0) {
            postfix = "";
        }
        StringBuilder sb = new StringBuilder(prefix);
        Iterator it = items.iterator();
        while (it.hasNext()) {
            Object item = it.next();
            sb.append(transform != null ? transform.invoke(item) : String.valueOf(item));
            // The separator goes only between items, so a, b and c joined with ", " give "a, b,
            // c", and no items give just the prefix and the postfix.
            if (it.hasNext()) {
                sb.append(separator);
            }
        }
        return sb.append(postfix).toString();
    }
}
