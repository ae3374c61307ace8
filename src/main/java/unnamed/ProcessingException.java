package unnamed;

import java.io.IOException;

/** Base of the JSON read and write errors; it keeps the parser or generator that raised it. */
public class ProcessingException extends IOException {
    public final transient Object processor;

    public ProcessingException(String message, Object processor, Throwable cause) {
        super(message, cause);
        this.processor = processor;
    }

    /** The parser or generator that raised the error, or null when unknown. */
    public Object getValue() {
        return processor;
    }
}
