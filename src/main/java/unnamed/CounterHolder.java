package unnamed;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * Owner of an Rx "requested" counter: count is how many more items the downstream asked for;
 * flush hands queued items to it while requests remain.
 */
public class CounterHolder {
    public final AtomicLong count = new AtomicLong();
    public final ConcurrentLinkedQueue<Object> queue = new ConcurrentLinkedQueue<>();
    public final Consumer<Object> downstream;

    public CounterHolder(Consumer<Object> downstream) {
        this.downstream = downstream;
    }

    public synchronized void flush() {
        while (count.get() > 0) {
            Object item = queue.poll();
            if (item == null) {
                return;
            }
            count.decrementAndGet();
            downstream.accept(item);
        }
    }
}
