package unnamed;

import java.util.concurrent.Executor;

/**
 * Scheduler holder. The fields are the io scheduler (passed to subscribeOn). The static
 * ioScheduler() is passed to observeOn (ApiObservable.b) by the screens, whose comments say the
 * callbacks run on the main thread, so it returns the main-thread scheduler.
 */
public final class SchedulerFactory {
    private static final SchedulerFactory INSTANCE = new SchedulerFactory();

    public final Executor ioScheduler = BackgroundSchedulers.IO;
    public final Executor backgroundScheduler = BackgroundSchedulers.IO;

    private SchedulerFactory() {
    }

    public static SchedulerFactory get() {
        return INSTANCE;
    }

    public static Executor ioScheduler() {
        return MainThreadScheduler.mainThread();
    }
}
