/*
 * Static facade over ListUtils, CollectionUtils, IterableUtils and CollectionsBase. Every method
 * passes its arguments through unchanged and returns the delegate's result, so behaviour on null,
 * empty or out-of-range input is defined there, not here.
 */
package collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import functions.Transform;

public final class CollectionsKt extends CollectionsBase {

    /**
     * As a varargs method, a call with no arguments reaches ListUtils with an empty array, not
     * null.
     */
    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionUtils.addAll(collection, elements);
    }

    public static int countOf(Iterable iterable, int element) {
        return IterableUtils.countOf(iterable, element);
    }

    public static int lastIndexOf(List list) {
        return ListUtils.lastIndexOf(list);
    }

    public static List reversed(List list) {
        return ListUtils.reversed(list);
    }

    public static Comparable max(Iterable iterable) {
        return CollectionsBase.max(iterable);
    }

    public static List emptyList() {
        return ListUtils.emptyList();
    }

    /**
     * Takes no arguments and returns nothing, so whatever state it clears lives in ListUtils.
     */
    public static void reset() {
        ListUtils.reset();
    }

    /**
     * limit and truncated are passed together with the rest; the trailing defaultMask and obj are
     * forwarded unchanged.
     */
    public static Appendable joinTo(Iterable iterable, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Transform transform, int defaultMask, Object obj) {
        return CollectionsBase.joinTo(iterable, buffer, separator, prefix, postfix, limit, truncated, transform, defaultMask, obj);
    }

    public static Object single(Iterable iterable) {
        return CollectionsBase.single(iterable);
    }

    public static List toList(Iterable iterable) {
        return CollectionsBase.toList(iterable);
    }

    public static Set toSet(Iterable iterable) {
        return CollectionsBase.toSet(iterable);
    }

    /**
     * Takes the same arguments as joinTo except the buffer, and goes to CollectionsBase directly
     * rather than through joinTo here.
     */
    public static String joinToString(Iterable iterable, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Transform transform, int defaultMask, Object obj) {
        return CollectionsBase.joinToString(iterable, separator, prefix, postfix, limit, truncated, transform, defaultMask, obj);
    }

}
