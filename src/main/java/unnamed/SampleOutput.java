package unnamed;

/** The HEVC reader's name for a {@link TrackOutput}. */
public interface SampleOutput extends TrackOutput {
}
