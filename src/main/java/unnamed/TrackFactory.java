package unnamed;

/** Creates the output of a track found by an elementary stream reader. */
public interface TrackFactory {
    SampleOutput createTrack(int id, int type);
}
