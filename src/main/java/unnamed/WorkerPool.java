package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Rx ComputationScheduler: a Slot of single-thread workers, one per processor; fallback serves
 * when the slot has none.
 */
public final class WorkerPool {
    /** One worker thread; run schedules a job after the delay (now when not positive). */
    public static final class Worker {
        private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable -> {
            Thread thread = new Thread(runnable, "RxComputationWorker");
            thread.setDaemon(true);
            return thread;
        });

        public Object run(Job job, long delay, TimeUnit unit) {
            return delay <= 0 ? executor.submit(job) : executor.schedule(job, delay, unit);
        }
    }

    public static final Worker fallback = new Worker();

    public final AtomicReference<Slot> slots =
            new AtomicReference<>(new Slot(Runtime.getRuntime().availableProcessors()));
}
