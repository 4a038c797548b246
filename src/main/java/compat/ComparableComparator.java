/*
 * Compares by calling first.compareTo(second); a null first argument throws.
 */
package compat;

final class ComparableComparator {

    private ComparableComparator() {
    }

    static int compare(Comparable first, Comparable second) {
        return first.compareTo(second);
    }
}
