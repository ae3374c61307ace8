package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Holder of the Rx io scheduler: a cached pool of daemon threads for blocking work such as
 * network calls. COMPUTATION is a fixed pool sized to the processors.
 */
public final class BackgroundSchedulers {
    public static final ExecutorService IO = Executors.newCachedThreadPool(factory("io"));
    public static final ExecutorService COMPUTATION = Executors.newFixedThreadPool(
            Math.max(1, Runtime.getRuntime().availableProcessors()), factory("computation"));
    private BackgroundSchedulers() {
    }

    private static java.util.concurrent.ThreadFactory factory(String name) {
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, "Rx" + name + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }
}
