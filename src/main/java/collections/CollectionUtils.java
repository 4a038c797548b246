/*
 * Adds elements one by one and reports true if any single add changed the collection.
 */
package collections;

import java.util.Collection;

final class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * True when the collection changed.
     */
    static boolean addAll(Collection collection, Iterable elements) {
        boolean changed = false;
        for (Object element : elements)
            changed |= collection.add(element);
        return changed;
    }
}
