/*
 * Static shortcut that passes two Comparable values to ComparableComparator.compare and returns
 * its result.
 */
package compat;

public final class ComparableHelper extends ComparableBase {

    public static int compare(Comparable first, Comparable second) {
        return ComparableComparator.compare(first, second);
    }
}
