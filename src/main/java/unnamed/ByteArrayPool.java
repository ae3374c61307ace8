package unnamed;

/**
 * The byte-array pool that buffered image streams take their buffers from.
 */
public class ByteArrayPool extends BufferPool {
}
