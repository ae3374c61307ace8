package unnamed;

/** The samples of one selected track. */
public interface SampleStream {
}
