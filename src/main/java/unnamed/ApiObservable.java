package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.concurrent.Executor;
import java.util.function.Consumer;

/**
 * Rx Maybe-like source of one value: nothing runs until subscribe. subscribeOn picks the
 * executor the work runs on (the calling thread if none), observeOn the executor the consumers
 * are called on (the emitting thread if none).
 *
 * <p>Consumers: the app's consumer roles name their receiving method differently
 * (ResultConsumer.accept, ValueCallback.onValueRetrieved, ValueSink.onError,
 * ResultCallback.handleResult/onResult/accept, LifecycleCallback.onResult/onLoadError,
 * ErrorCallback.accept, ResponseCallback.onResult), and one class may implement several roles with
 * defaults. The method called is the first of these
 * names that the consumer's class itself implements with one parameter (interface defaults are
 * skipped); a java.util.function.Consumer is called directly.
 */
public class ApiObservable {
    private static final String[] VALUE_METHODS = {"onValueRetrieved", "onError", "handleResult", "onResult", "accept", "onLoadError"};
    private static final String[] ERROR_METHODS = {"onValueRetrieved", "onError", "onLoadError", "handleResult", "onResult", "accept"};

    final EmitterAction source;
    Executor subscribeOn;
    Executor observeOn;

    public ApiObservable(EmitterAction source) {
        this.source = source;
    }

    private ApiObservable copy(EmitterAction action) {
        ApiObservable result = new ApiObservable(action);
        result.subscribeOn = subscribeOn;
        result.observeOn = observeOn;
        return result;
    }

    /** Maps the value; an exception thrown by fn becomes the error. */
    public ApiObservable map(ObjectTransform fn) {
        return copy(emitter -> {
            ApiEmitter down = (ApiEmitter) emitter;
            source.subscribe(new ApiEmitter((Consumer<Object>) value -> {
                Object mapped;
                try {
                    mapped = fn.apply(value);
                } catch (RuntimeException e) {
                    down.onError(e);
                    return;
                }
                down.onSuccess(mapped);
            }, (Consumer<Object>) error -> down.onError((Throwable) error), null));
            down.onComplete();
        });
    }

    /** The executor the work runs on. */
    public ApiObservable subscribeOn(Object scheduler) {
        ApiObservable result = copy(source);
        result.subscribeOn = (Executor) scheduler;
        return result;
    }

    /** The executor the consumers are called on. */
    public ApiObservable observeOn(Object scheduler) {
        ApiObservable result = copy(source);
        result.observeOn = (Executor) scheduler;
        return result;
    }

    /** Runs the work and hands its value to onSuccess or its error to onError. */
    public void subscribe(Object onSuccess, Object onError) {
        ApiEmitter emitter = new ApiEmitter(onSuccess, onError, observeOn);
        Runnable work = () -> {
            try {
                source.subscribe(emitter);
            } catch (Throwable e) {
                emitter.onError(e);
            }
        };
        if (subscribeOn == null) {
            work.run();
        } else {
            subscribeOn.execute(work);
        }
    }

    /**
     * Runs the work on the calling thread and returns its value; an error is rethrown as is.
     * Used by the zip operators.
     */
    Object blockingGet() throws Exception {
        Object[] result = new Object[2];
        source.subscribe(new ApiEmitter((Consumer<Object>) value -> result[0] = value,
                (Consumer<Object>) error -> result[1] = error, null));
        if (result[1] != null) {
            if (result[1] instanceof Exception) {
                throw (Exception) result[1];
            }
            throw (Error) result[1];
        }
        return result[0];
    }

    /** Zips two sources: both run one after the other on the subscribing thread. */
    static ApiObservable zip(ApiObservable first, ApiObservable second, java.util.function.BiFunction<Object, Object, Object> merger) {
        return new ApiObservable(emitter -> {
            ApiEmitter down = (ApiEmitter) emitter;
            Object left = first.blockingGet();
            Object right = second.blockingGet();
            down.onSuccess(merger.apply(left, right));
        });
    }

    @SuppressWarnings("unchecked")
    static void deliver(Object consumer, Object value, boolean error) {
        if (consumer instanceof Consumer) {
            ((Consumer<Object>) consumer).accept(value);
            return;
        }
        Method method = findMethod(consumer.getClass(), error ? ERROR_METHODS : VALUE_METHODS);
        if (method == null) {
            throw new IllegalArgumentException("Not a consumer: " + consumer.getClass().getName());
        }
        try {
            method.invoke(consumer, value);
        } catch (InvocationTargetException e) {
            throw ApiObservable.<RuntimeException>sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Method findMethod(Class<?> type, String[] names) {
        for (String name : names) {
            for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Method m : c.getDeclaredMethods()) {
                    if (m.getName().equals(name) && m.getParameterCount() == 1
                            && m.getParameterTypes()[0] == Object.class
                            && !Modifier.isStatic(m.getModifiers()) && !Modifier.isAbstract(m.getModifiers())
                            && !m.isSynthetic()) {
                        m.setAccessible(true);
                        return m;
                    }
                }
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
