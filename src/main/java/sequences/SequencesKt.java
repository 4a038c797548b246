/*
 * Static facade that forwards sequence creation from an initializer to SequenceBuilder.
 */
package sequences;

import functions.SequenceInit;

public final class SequencesKt extends SequencesBase {

    public static Sequence createSequence(SequenceInit initializer) {
        return SequenceBuilder.createSequence(initializer);
    }
}
