package unnamed;

/** Reads the payloads of the transport packets of one PID. */
public interface PayloadReader {
    void reset();

    /** flags: 1 = a payload unit starts in this packet, 2 = random access point. */
    void consume(int flags, ByteWrapper data);
}
