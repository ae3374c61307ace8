package unnamed;

/** Kind 19: a FLAC seek target is a sample number, so times are turned into sample numbers. */
public final class DispatchingCallback extends SeekTimeMapper {
    public final FlacStreamMetadata metadata;

    public DispatchingCallback(FlacStreamMetadata metadata, byte kind) {
        super(kind);
        this.metadata = metadata;
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        return metadata.getSampleNumber(timeUs);
    }
}
