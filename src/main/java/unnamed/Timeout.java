package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * When an operation must give up. The base has no deadline: it only stops for an interrupt.
 */
public class Timeout {
    public void throwIfReached() throws IOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
    }
}
