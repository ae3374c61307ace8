package unnamed;

import java.util.concurrent.Executor;

/**
 * The main-thread scheduler (RxAndroid AndroidSchedulers.mainThread) under another name.
 */
public final class MainSchedulers {
    private MainSchedulers() {
    }

    public static Executor get() {
        return MainThreadScheduler.mainThread();
    }
}
