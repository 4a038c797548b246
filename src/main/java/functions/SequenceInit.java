package functions;

import java.util.function.Consumer;

/**
 * Passes a sequence's elements, in order, to the consumer it is handed.
 */
public interface SequenceInit {
    /**
     * Must pass finitely many elements, because SequenceBuilder collects them all before
     * iterating.
     */
    void invoke(Consumer<Object> consumer);
}
