package unnamed;

import java.util.ArrayList;

/**
 * Puts SEI messages back into presentation order. Up to maxSize messages wait, sorted by time; a
 * further one sends the earliest on to the consumer as a {@link TimedItem}. Size 0 sends each at
 * once.
 */
public final class PesOutput {
    public final ActionCallback consumer;
    public final ArrayList<TimedItem> pending = new ArrayList<>();
    public int maxSize;

    public PesOutput(ActionCallback consumer) {
        this.consumer = consumer;
    }

    /** Sends on the earliest messages until at most maxSize wait. */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        while (pending.size() > maxSize) {
            consumer.accept(pending.remove(0));
        }
    }

    /** Copies the message from data's position to its limit. */
    public void add(long timeUs, ByteWrapper data) {
        byte[] bytes = new byte[data.bytesLeft()];
        data.readBytes(bytes, 0, bytes.length);
        TimedItem item = new TimedItem(timeUs, bytes);
        int index = pending.size();
        while (index > 0 && pending.get(index - 1).timeUs > timeUs) {
            index--;
        }
        pending.add(index, item);
        setMaxSize(maxSize);
    }
}
