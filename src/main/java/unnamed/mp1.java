package unnamed;

import java.util.concurrent.Executor;

/**
 * Rx Schedulers holder (obfuscated name): c is the io scheduler.
 */
public final class mp1 {
    private static final mp1 INSTANCE = new mp1();

    public final Executor c = BackgroundSchedulers.IO;

    private mp1() {
    }

    public static mp1 a() {
        return INSTANCE;
    }
}
