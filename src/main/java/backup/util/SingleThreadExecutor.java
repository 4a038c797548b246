/*
 * Runs submitted tasks one at a time, in submission order, on a single worker thread fed by an
 * unbounded queue. Calling shutdown lets queued tasks finish but refuses new ones.
 */
package backup.util;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class SingleThreadExecutor {
    private final ThreadPoolExecutor executor;

    public SingleThreadExecutor() {
        LinkedBlockingDeque<Runnable> queue = new LinkedBlockingDeque<>();
        // corePoolSize == 1 - means single thread.
        executor = new ThreadPoolExecutor(1, 1, 1, TimeUnit.SECONDS, queue);
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
    public void shutdown() {
        executor.shutdown();
    }
}
