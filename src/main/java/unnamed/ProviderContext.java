package unnamed;

/** The write state as the array serializers see it. */
public class ProviderContext extends SerializerSource {
    /** Whether a one-element array is written as its element alone (off by default). */
    public boolean unwrapSingleElementArrays;
}
