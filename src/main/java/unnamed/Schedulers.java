package unnamed;

import java.util.concurrent.Executor;

/**
 * The main-thread scheduler (RxAndroid AndroidSchedulers.mainThread) under another name.
 */
public final class Schedulers {
    private Schedulers() {
    }

    public static Executor mainThread() {
        return MainThreadScheduler.mainThread();
    }
}
