package collections;

import java.util.Comparator;
import java.util.List;

/**
 * Static array helpers; each method only forwards to ArrayUtils or ArraysBase with the same
 * arguments.
 */
public final class ArraysKt extends ArraysBase {

    public static List asList(Object[] elements) {
        return ArrayUtils.asList(elements);
    }

    public static void fill(Object[] $this$fill, Object element, int fromIndex, int toIndex) {
        ArrayUtils.fill($this$fill, element, fromIndex, toIndex);
    }

    /**
     * The trailing start and obj arguments are passed through unchanged together with the other
     * arguments.
     */
    public static Object[] copy(Object[] $this$copyInto, Object[] destination, int destinationOffset, int startIndex, int endIndex,
            int start, Object obj) {
        return ArrayUtils.copy($this$copyInto, destination, destinationOffset, startIndex, endIndex, start, obj);
    }

    public static void fillRange(Object[] $this$fill, Object element, int fromIndex, int toIndex, int start, Object obj) {
        ArrayUtils.fillRange($this$fill, element, fromIndex, toIndex, start, obj);
    }

    public static List sortedWith(Object[] $this$sortedWith, Comparator c) {
        return ArraysBase.sortedWith($this$sortedWith, c);
    }

    /**
     * Forwards to ArraysBase.single; behavior on empty or multi-element arrays is decided there.
     */
    public static char single(char[] $this$single) {
        return ArraysBase.single($this$single);
    }

    public static Object single(Object[] $this$single) {
        return ArraysBase.single($this$single);
    }

}
