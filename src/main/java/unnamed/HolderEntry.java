package unnamed;

/** A hook that adjusts readers, registered in the reader configuration. */
public interface HolderEntry {
}
