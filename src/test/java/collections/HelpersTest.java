/*
 * Exercises the CollectionsKt and ArraysKt helpers, the bit mask that makes them use default
 * arguments, the exactly-one rule of single, the argument order of ComparableHelper.compare and
 * SequencesKt.createSequence. Each test builds small literal inputs and checks the results, the
 * side effects on arrays and buffers, and the exceptions thrown.
 */
package collections;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.junit.Test;

import compat.ComparableHelper;
import sequences.Sequence;
import sequences.SequencesKt;

public class HelpersTest {

    @Test
    public void collectionsKt() {
        List list = CollectionsKt.listOf(3, 7, 3, 5);
        assertEquals(List.of(3, 7, 3, 5), list);
        // The value 3 occurs twice; lastIndexOf is the final valid index, size minus one, so 3
        // here and -1 for an empty list.
        assertEquals(2, CollectionsKt.countOf(list, 3));
        assertEquals(3, CollectionsKt.lastIndexOf(list));
        assertEquals(-1, CollectionsKt.lastIndexOf(CollectionsKt.emptyList()));
        assertEquals(List.of(5, 3, 7, 3), CollectionsKt.reversed(list));
        assertEquals(7, CollectionsKt.max(list));
        // An empty list gives null from max, not an exception.
        assertNull(CollectionsKt.max(CollectionsKt.emptyList()));
        // Copying the set into a list makes the check order-sensitive: the second 3 is dropped and
        // first-occurrence order 3, 7, 5 is kept.
        assertEquals(List.of(3, 7, 5), new ArrayList(CollectionsKt.toSet(list)));
        assertEquals(list, CollectionsKt.toList(list));

        List target = new ArrayList(List.of(1));
        // addAll reports whether the target changed, so an empty source gives false.
        assertTrue(CollectionsKt.addAll(target, list));
        assertFalse(CollectionsKt.addAll(target, CollectionsKt.emptyList()));
        assertEquals(List.of(1, 3, 7, 3, 5), target);

        List empty = CollectionsKt.emptyList();
        // emptyList hands back one cached read-only instance until reset, and then a new one.
        assertSame(empty, CollectionsKt.emptyList());
        assertThrows(UnsupportedOperationException.class, () -> empty.add(1));
        CollectionsKt.reset();
        assertNotSame(empty, CollectionsKt.emptyList());

        StringBuilder buffer = new StringBuilder("=");
        // With mask 0 every given value is used: limit 2 turns only 3 and 7 into n3 and n7, then
        // "~" comes before the postfix. The text is appended after the buffer's existing "=", and
        // the same buffer is returned.
        assertSame(buffer, CollectionsKt.joinTo(list, buffer, "|", "<", ">", 2, "~", element -> "n" + element, 0, null));
        assertEquals("=<n3|n7|~>", buffer.toString());
        // A limit of -1 lets all four elements through.
        assertEquals("3 7 3 5", CollectionsKt.joinToString(list, " ", "", "", -1, "", null, 0, null));
    }

    @Test
    public void arraysKt() {
        Object[] array = { "b", "c", "a" };
        // The list is a view, so set writes through to the array.
        List view = ArraysKt.asList(array);
        view.set(0, "d");
        assertEquals("d", array[0]);

        // sortedWith returns a new list and leaves the array as d, c, a.
        assertEquals(List.of("a", "c", "d"), ArraysKt.sortedWith(array, Comparator.naturalOrder()));
        assertArrayEquals(new Object[] { "d", "c", "a" }, array);

        // The end index is exclusive, so only indices 1 and 2 change.
        ArraysKt.fill(array, "x", 1, 3);
        assertArrayEquals(new Object[] { "d", "x", "x" }, array);

        Object[] destination = { 0, 0, 0, 0 };
        // The arguments are destinationOffset 2, startIndex 0 and endIndex 2, so source elements 1
        // and 2 land at positions 2 and 3.
        assertSame(destination, ArraysKt.copy(new Object[] { 1, 2, 3 }, destination, 2, 0, 2, 0, null));
        assertArrayEquals(new Object[] { 0, 0, 1, 2 }, destination);

        // The range from 1 to 2 covers index 1 alone.
        ArraysKt.fillRange(destination, 9, 1, 2, 0, null);
        assertArrayEquals(new Object[] { 0, 9, 1, 2 }, destination);

        assertEquals('q', ArraysKt.single(new char[] { 'q' }));
        assertEquals("only", ArraysKt.single(new Object[] { "only" }));
    }

    @Test
    public void defaultArgumentMasksPutTheDefaultsInPlace() {
        Object[] destination = { 0, 0, 0, 0 };
        // Bits 1 to 3: destinationOffset 0, startIndex 0, endIndex the source's length.
        ArraysKt.copy(new Object[] { 1, 2, 3 }, destination, 3, 2, 0, 2 | 4 | 8, null);
        assertArrayEquals(new Object[] { 1, 2, 3, 0 }, destination);

        // Bits 1 and 2: the whole array.
        ArraysKt.fillRange(destination, 5, 3, 3, 2 | 4, null);
        assertArrayEquals(new Object[] { 5, 5, 5, 5 }, destination);

        // Mask 63 is 1+2+4+8+16+32, so all six arguments given here are ignored. With mask 16,
        // limit 2 still applies and "..." replaces the passed "~".
        List list = CollectionsKt.listOf(1, 2, 3);
        // Bits 0 to 5: separator, prefix, postfix, limit, truncated and transform take their defaults.
        assertEquals("1, 2, 3", CollectionsKt.joinToString(list, "|", "<", ">", 1, "~", element -> "x", 63, null));
        // Only bit 4: truncated defaults to "...".
        assertEquals("1|2|...", CollectionsKt.joinToString(list, "|", "", "", 2, "~", null, 16, null));
    }

    @Test
    public void singleNeedsExactlyOneElement() {
        // For lists, object arrays and char arrays alike, no element throws NoSuchElementException
        // and more than one throws IllegalArgumentException.
        assertEquals("a", CollectionsKt.single(List.of("a")));
        assertThrows(NoSuchElementException.class, () -> CollectionsKt.single(List.of()));
        assertThrows(IllegalArgumentException.class, () -> CollectionsKt.single(List.of("a", "b")));
        assertThrows(NoSuchElementException.class, () -> ArraysKt.single(new Object[0]));
        assertThrows(IllegalArgumentException.class, () -> ArraysKt.single(new Object[] { "a", "b" }));
        assertThrows(NoSuchElementException.class, () -> ArraysKt.single(new char[0]));
        assertThrows(IllegalArgumentException.class, () -> ArraysKt.single(new char[] { 'a', 'b' }));
    }

    @Test
    public void comparableHelperKeepsTheArgumentOrder() {
        // The sign follows the first argument compared with the second.
        assertTrue(ComparableHelper.compare(1, 2) < 0);
        assertTrue(ComparableHelper.compare("b", "a") > 0);
        assertEquals(0, ComparableHelper.compare("a", "a"));
    }

    @Test
    public void sequencesKtRunsTheInitializerForEachIterator() {
        // A one-element array lets the lambda count runs, because a captured local must stay
        // effectively final.
        int[] runs = { 0 };
        Sequence sequence = SequencesKt.createSequence(consumer -> {
            runs[0]++;
            consumer.accept("a");
            consumer.accept("b");
        });

        for (int pass = 1; pass <= 2; pass++) {
            List seen = new ArrayList();
            for (Iterator iterator = sequence.iterator(); iterator.hasNext();)
                seen.add(iterator.next());
            assertEquals(List.of("a", "b"), seen);
            // The count equals the pass number, so each new iterator reruns the initializer, which
            // yields a and b again.
            assertEquals(pass, runs[0]);
        }
    }
}
