package unnamed;

import java.io.IOException;

/// Minimal contract for sequential reading and positional skipping of binary data.
public interface DataReader {

	/**
	 * Each read advances through the data in order, and skip moves forward without reading.
	 */
	short readShort() throws IOException ;

	int readInt() throws IOException ;

	int readBytes(int length, byte[] bytes) throws IOException ;

	long skip(long offset) throws IOException ;
}
