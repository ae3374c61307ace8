package unnamed;

/**
 * The buffer a source reads into.
 */
public class DataBuffer extends Buffer {
}
