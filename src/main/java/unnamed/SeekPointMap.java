package unnamed;

/** A seek map whose positions are only estimates, refined by a binary search when reading. */
public interface SeekPointMap extends SeekMap {
}
