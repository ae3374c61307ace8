package unnamed;

/** Reads MPEG transport streams, passing their timestamps through unchanged. */
public final class SecondaryExtractor extends PrimaryExtractor {
    public SecondaryExtractor() {
        super(new TsExtractor(1, TimestampSource.DEFAULT, new TimestampAdjuster(0L), null));
    }
}
