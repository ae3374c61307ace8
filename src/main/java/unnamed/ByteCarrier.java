package unnamed;

/**
 * Jackson holder of several roles, picked by type: 0 the node factory that trees are built with
 * (DEFAULT), 1 the stream-read limits a token buffer carries (DEFAULTS), 14 the standard key
 * deserializers.
 */
public final class ByteCarrier {
    public static final ByteCarrier DEFAULT = new ByteCarrier((byte) 0);
    public static final ByteCarrier DEFAULTS = new ByteCarrier((byte) 1);

    public final byte type;

    public ByteCarrier(byte type) {
        this.type = type;
    }

    /** As stream-read limits: rejects a floating-point number text longer than 1000 characters. */
    public void validateFPLength(int length) {
        if (length > 1000) {
            throw JsonMappingError.raise("Number value length (" + length + ") exceeds the maximum allowed (1000)");
        }
    }
}
