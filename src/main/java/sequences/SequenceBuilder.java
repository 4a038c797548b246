package sequences;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import functions.SequenceInit;

final class SequenceBuilder {

    private SequenceBuilder() {
    }

    /**
     * Each iterator() runs the initializer afresh and walks the elements it passed, in order.
     */
    static Sequence createSequence(final SequenceInit initializer) {
        // Each iterator() call reruns the initializer and all of its side effects.
        return new Sequence() {
            @Override
            public Iterator iterator() {
                List elements = new ArrayList();
                // Collects eagerly: an initializer that never stops never returns.
                initializer.invoke(elements::add);
                return elements.iterator();
            }
        };
    }
}
