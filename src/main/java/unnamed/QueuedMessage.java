package unnamed;

/**
 * A message for a player component, delivered on another thread. It is also the lock that a
 * sender waits on until the message has been processed.
 */
public final class QueuedMessage {
    public final Target target;
    public final int messageType;
    public final Object payload;
    public boolean isDelivered;
    public boolean isProcessed;

    public QueuedMessage(Target target, int messageType, Object payload) {
        this.target = target;
        this.messageType = messageType;
        this.payload = payload;
    }

    /** Marks the message handled, delivered or not, and wakes every thread waiting for it. */
    public synchronized void setProcessed(boolean delivered) {
        isDelivered |= delivered;
        isProcessed = true;
        notifyAll();
    }

    /** What a message is delivered to. */
    public interface Target {
        void deliverMessage(int messageType, Object payload) throws PlayerException;
    }
}
