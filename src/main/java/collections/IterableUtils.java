/*
 * Counts items equal to element boxed as Integer; a Long or other number type never matches.
 */
package collections;

final class IterableUtils {

    private IterableUtils() {
    }

    static int countOf(Iterable iterable, int element) {
        Integer wanted = element;
        int count = 0;
        for (Object item : iterable)
            if (wanted.equals(item))
                count++;
        return count;
    }
}
