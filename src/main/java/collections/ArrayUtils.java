package collections;

import java.util.Arrays;
import java.util.List;

final class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * Backed by the array: writes go through to it.
     */
    static List asList(Object[] array) {
        // Fixed size: add and remove throw, while set writes into the array.
        return Arrays.asList(array);
    }

    /**
     * The order is element first, then range, unlike Arrays.fill; toIndex is exclusive.
     */
    static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        Arrays.fill(array, fromIndex, toIndex, element);
    }

    /**
     * Copies source[startIndex, endIndex) into destination at destinationOffset. Bit k of
     * defaultMask puts the default of the k-th parameter after source in place of the value passed
     * (destination has none); obj is not read.
     */
    static Object[] copy(Object[] source, Object[] destination, int destinationOffset, int startIndex, int endIndex, int defaultMask, Object obj) {
        // Example: a mask of 12 copies all of source to destinationOffset, so 5 elements for a
        // length of 5.
        if ((defaultMask & 2) != 0) destinationOffset = 0;
        if ((defaultMask & 4) != 0) startIndex = 0;
        if ((defaultMask & 8) != 0) endIndex = source.length;

        // Copies endIndex - startIndex elements; a negative count or out-of-range index throws.
        System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
        return destination;
    }

    /**
     * The same mask as copy: bit 1 defaults fromIndex to 0, bit 2 toIndex to the array's length.
     */
    static void fillRange(Object[] array, Object element, int fromIndex, int toIndex, int defaultMask, Object obj) {
        if ((defaultMask & 2) != 0) fromIndex = 0;
        if ((defaultMask & 4) != 0) toIndex = array.length;

        fill(array, element, fromIndex, toIndex);
    }
}
