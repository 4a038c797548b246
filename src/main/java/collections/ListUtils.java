/*
 * List helpers: listOf wraps its arguments, reversed copies and then reverses so the input is
 * untouched, and lastIndexOf is size minus one.
 */
package collections;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

final class ListUtils {

    /**
     * Handed out by emptyList until reset drops it.
     */
    private static List emptyList;

    private ListUtils() {
    }

    static List listOf(Object... elements) {
        return Arrays.asList(elements);
    }

    static List emptyList() {
        // Built on first call and shared afterwards; after reset the next call builds a fresh
        // instance.
        if (emptyList == null)
            emptyList = Collections.unmodifiableList(new ArrayList());
        return emptyList;
    }

    static void reset() {
        emptyList = null;
    }

    /**
     * The last index, so -1 for an empty list.
     */
    static int lastIndexOf(List list) {
        return list.size() - 1;
    }

    static List reversed(List list) {
        List reversed = new ArrayList(list);
        Collections.reverse(reversed);
        return reversed;
    }
}
