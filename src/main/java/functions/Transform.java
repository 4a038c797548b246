package functions;

/**
 * Maps an element to the text that joinTo appends for it.
 */
public interface Transform {
    /**
     * When joinTo has no transform, it uses String.valueOf instead.
     */
    CharSequence invoke(Object element);
}
