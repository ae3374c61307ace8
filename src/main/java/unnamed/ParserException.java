package unnamed;

import java.io.IOException;

/** Data in a stream that does not match its format. */
public class ParserException extends IOException {
    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
