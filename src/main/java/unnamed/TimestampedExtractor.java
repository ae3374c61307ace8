package unnamed;

/** Reads MPEG transport streams with the given mode flags, timed by source's shared adjuster. */
public final class TimestampedExtractor extends PrimaryExtractor {
    public TimestampedExtractor(TimestampSource source, int flags) {
        super(new TsExtractor(flags, source, source.getAdjuster(0), null));
    }
}
