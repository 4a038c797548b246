package collections;

import java.util.Collection;
import java.util.List;
import java.util.Set;

import functions.Transform;

/**
 * Static collection helpers; every method forwards its arguments unchanged to ListUtils,
 * CollectionUtils, IterableUtils or CollectionsBase.
 */
public final class CollectionsKt extends CollectionsBase {

    public static List listOf(Object... elements) {
        return ListUtils.listOf(elements);
    }

    public static boolean addAll(Collection collection, Iterable elements) {
        return CollectionUtils.addAll(collection, elements);
    }

    /**
     * The element to count is an int, and it is passed on as is.
     */
    public static int countOf(Iterable $this$count, int element) {
        return IterableUtils.countOf($this$count, element);
    }

    /**
     * Takes only the list, no element to search for; the result comes from ListUtils.lastIndexOf.
     */
    public static int lastIndexOf(List $this$lastIndex) {
        return ListUtils.lastIndexOf($this$lastIndex);
    }

    public static List reversed(List $this$reversed) {
        return ListUtils.reversed($this$reversed);
    }

    public static Comparable max(Iterable $this$max) {
        return CollectionsBase.max($this$max);
    }

    public static List emptyList() {
        return ListUtils.emptyList();
    }

    /**
     * Forwards to ListUtils.reset and touches no state of this class.
     */
    public static void reset() {
        ListUtils.reset();
    }

    /**
     * limit and truncated are passed together with the rest; the trailing start and obj are
     * forwarded unchanged.
     */
    public static Appendable joinTo(Iterable $this$joinTo, Appendable buffer, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit,
            CharSequence truncated, Transform transform, int start, Object obj) {
        return CollectionsBase.joinTo($this$joinTo, buffer, separator, prefix, postfix, limit, truncated, transform, start, obj);
    }

    public static Object single(Iterable $this$single) {
        return CollectionsBase.single($this$single);
    }

    public static List toList(Iterable $this$toList) {
        return CollectionsBase.toList($this$toList);
    }

    public static Set toSet(Iterable $this$toSet) {
        return CollectionsBase.toSet($this$toSet);
    }

    public static String joinToString(Iterable $this$joinToString, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated,
            Transform transform, int start, Object obj) {
        return CollectionsBase.joinToString($this$joinToString, separator, prefix, postfix, limit, truncated, transform, start, obj);
    }

}
