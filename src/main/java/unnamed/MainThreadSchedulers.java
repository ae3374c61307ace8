package unnamed;

import java.util.concurrent.Executor;

/**
 * The main-thread scheduler (RxAndroid AndroidSchedulers.mainThread) under another name.
 */
public final class MainThreadSchedulers {
    private MainThreadSchedulers() {
    }

    public static Executor a() {
        return MainThreadScheduler.mainThread();
    }
}
