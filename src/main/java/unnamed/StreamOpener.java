package unnamed;

import java.io.IOException;

/// Opens a stream for reading.
public interface StreamOpener {

	/**
	 * Throws IOException when the stream cannot be opened.
	 */
	MediaCodecAdapter open(TrackRequest request) throws IOException;
}
