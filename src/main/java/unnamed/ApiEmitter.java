package unnamed;

import java.util.concurrent.Executor;

/**
 * Rx Maybe-style emitter handed to an EmitterAction. The first onSuccess, onError or onComplete
 * ends it; later calls are ignored. Values and errors reach their consumers on the observeOn
 * executor, or on the emitting thread when there is none.
 */
public class ApiEmitter {
    /** Holder of the disposed flag; a disposed emitter delivers nothing. */
    public static final class State {
        public volatile boolean disposed;
    }

    public final State state = new State();
    private final Object onSuccess;
    private final Object onError;
    private final Executor observeOn;
    private boolean done;

    public ApiEmitter(Object onSuccess, Object onError, Executor observeOn) {
        this.onSuccess = onSuccess;
        this.onError = onError;
        this.observeOn = observeOn;
    }

    private synchronized boolean finish() {
        if (done || state.disposed) {
            return false;
        }
        done = true;
        return true;
    }

    public void onSuccess(Object value) {
        if (finish()) {
            deliver(onSuccess, value, false);
        }
    }

    public void onError(Throwable error) {
        if (finish()) {
            deliver(onError, error, true);
        }
    }

    public void onComplete() {
        finish();
    }

    private void deliver(Object consumer, Object value, boolean error) {
        if (consumer == null) {
            if (error) {
                ErrorReporter2.report((Throwable) value);
            }
            return;
        }
        Runnable task = () -> ApiObservable.deliver(consumer, value, error);
        if (observeOn == null) {
            task.run();
        } else {
            observeOn.execute(task);
        }
    }
}
