package callback;

/**
 * Receives the result of work that finishes later, possibly on another thread.
 */
public interface ResultCallback {
    /**
     * May run on a thread other than the one that started the work.
     */
    void onResult(Object result);
}
