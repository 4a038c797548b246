/*
 * Array helpers: sortedWith sorts a clone with the comparator and wraps it as a list, and both
 * single overloads return the sole element once checkSingle has accepted the length.
 */
package collections;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.NoSuchElementException;

class ArraysBase {

    /**
     * A new sorted list; the array stays as it was.
     */
    static List sortedWith(Object[] array, Comparator comparator) {
        Object[] sorted = array.clone();
        Arrays.sort(sorted, comparator);
        return Arrays.asList(sorted);
    }

    static char single(char[] array) {
        checkSingle(array.length);
        return array[0];
    }

    static Object single(Object[] array) {
        checkSingle(array.length);
        return array[0];
    }

    /**
     * Length 0 throws NoSuchElementException, 2 or more IllegalArgumentException.
     */
    private static void checkSingle(int length) {
        if (length == 0)
            throw new NoSuchElementException("Array is empty.");
        if (length > 1)
            throw new IllegalArgumentException("Array has more than one element.");
    }
}
