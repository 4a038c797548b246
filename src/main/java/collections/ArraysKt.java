/*
 * Static entry points that hand each array call straight to ArrayUtils or ArraysBase and return
 * its result unchanged, adding no checks of their own. Bounds, empty-array and null handling are
 * all decided by those delegates.
 */
package collections;

import java.util.Comparator;
import java.util.List;

public final class ArraysKt extends ArraysBase {

    public static List asList(Object[] elements) {
        return ArrayUtils.asList(elements);
    }

    public static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        ArrayUtils.fill(array, element, fromIndex, toIndex);
    }

    /**
     * The trailing defaultMask and obj arguments are passed through unchanged together with the
     * other arguments.
     */
    public static Object[] copy(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex,
            int defaultMask, Object obj) {
        return ArrayUtils.copy(source, destination, destinationOffset, startIndex, endIndex, defaultMask, obj);
    }

    public static void fillRange(Object[] array, Object element, int fromIndex, int toIndex, int defaultMask, Object obj) {
        ArrayUtils.fillRange(array, element, fromIndex, toIndex, defaultMask, obj);
    }

    public static List sortedWith(Object[] array, Comparator comparator) {
        return ArraysBase.sortedWith(array, comparator);
    }

    /**
     * The char and Object overloads of single both forward to ArraysBase, and which one runs is
     * chosen at compile time from the array's static type.
     */
    public static char single(char[] array) {
        return ArraysBase.single(array);
    }

    public static Object single(Object[] array) {
        return ArraysBase.single(array);
    }

}
