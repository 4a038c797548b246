/*
 * Anything that yields its elements through the single iterator method.
 */
package sequences;

import java.util.Iterator;

public interface Sequence {
    Iterator iterator();
}
