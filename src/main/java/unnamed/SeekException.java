package unnamed;

import java.io.IOException;

/** A failure while extracting media from a stream. */
public class SeekException extends IOException {
}
