package unnamed;

import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Collects player events for analytics listeners: the time of the last event of each kind, and
 * the events waiting to be handed to every listener.
 */
public class PlayerController {
    /** The time of the last event of each kind. */
    public final SparseArray<ProgressState> eventContext = new SparseArray<>();
    public final EventQueue pipeline = new EventQueue();
    public LocaleConfig timeline = new LocaleConfig(new Object[0], new int[0]);
    public int index;

    /** The time of an event happening now, in the current chunk. */
    public ProgressState currentTime() {
        return new ProgressState(timeline, index, null);
    }

    /** Records the event's time and queues it for every listener; flush hands it over. */
    public void sendEvent(ProgressState time, int eventId, ErrorCallback event) {
        eventContext.put(eventId, time);
        pipeline.queueEvent(event);
    }

    /** Listeners and the events queued for them. */
    public static final class EventQueue {
        public final CopyOnWriteArraySet<Object> listeners = new CopyOnWriteArraySet<>();
        public final ArrayDeque<Runnable> pending = new ArrayDeque<>();

        public void queueEvent(ErrorCallback event) {
            for (Object listener : listeners) {
                pending.add(() -> event.accept(listener));
            }
        }

        public void flush() {
            while (!pending.isEmpty()) {
                pending.poll().run();
            }
        }
    }
}
