/*
 * Iterable helpers: max and single walk one iterator, toList and toSet copy through
 * CollectionUtils.addAll, and joinToString shifts its default mask one bit left and writes through
 * joinTo into a StringBuilder.
 */
package collections;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;

import functions.Transform;

class CollectionsBase {

    /**
     * The greatest element by compareTo, or null for an empty iterable.
     */
    static Comparable max(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext())
            return null;
        Comparable max = (Comparable) iterator.next();
        while (iterator.hasNext()) {
            Comparable element = (Comparable) iterator.next();
            // Only a strictly greater element replaces max, so among equal maxima the first one
            // wins; elements must be mutually Comparable or the cast fails.
            if (max.compareTo(element) < 0)
                max = element;
        }
        return max;
    }

    static Object single(Iterable iterable) {
        Iterator iterator = iterable.iterator();
        if (!iterator.hasNext())
            throw new NoSuchElementException("Collection is empty.");
        // Reads at most two elements, so single on a long iterable stops after the second.
        Object single = iterator.next();
        if (iterator.hasNext())
            throw new IllegalArgumentException("Collection has more than one element.");
        return single;
    }

    static List toList(Iterable iterable) {
        List list = new ArrayList();
        CollectionUtils.addAll(list, iterable);
        return list;
    }

    /**
     * Keeps the order in which elements are first seen.
     */
    static Set toSet(Iterable iterable) {
        Set set = new LinkedHashSet();
        CollectionUtils.addAll(set, iterable);
        return set;
    }

    /**
     * Bit k of defaultMask puts the default of the k-th parameter after the iterable in place of the
     * value passed (the buffer has none); obj is not read.
     */
    static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Transform transform, int defaultMask, Object obj) {
        if ((defaultMask & 2) != 0) separator = ", ";
        if ((defaultMask & 4) != 0) prefix = "";
        if ((defaultMask & 8) != 0) postfix = "";
        // A limit of -1, the default, means no limit, since only limit >= 0 is checked below.
        if ((defaultMask & 16) != 0) limit = -1;
        if ((defaultMask & 32) != 0) truncated = "...";
        if ((defaultMask & 64) != 0) transform = null;

        try {
            buffer.append(prefix);
            int count = 0;
            for (Object element : iterable) {
                // The separator goes in before the limit check, so the truncated text follows a
                // separator. Example: a, b, c with limit 2, separator ", " and truncated "..."
                // gives a, b, ...
                if (++count > 1)
                    buffer.append(separator);
                if (limit >= 0 && count > limit) {
                    buffer.append(truncated);
                    break;
                }
                // With no transform each element is written via String.valueOf, so a null element
                // prints as null.
                buffer.append(transform != null ? transform.invoke(element) : String.valueOf(element));
            }
            buffer.append(postfix);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return buffer;
    }

    /**
     * joinTo into a new StringBuilder; bit 0 of defaultMask stands for the separator here.
     */
    static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Transform transform, int defaultMask, Object obj) {
        // Example: mask 3 becomes 6, defaulting the separator to ", " and the prefix to empty.
        return joinTo(iterable, new StringBuilder(), separator, prefix, postfix, limit, truncated, transform, defaultMask << 1, obj).toString();
    }
}
