/*
 * An IOException that carries an int reason code alongside its cause. Both constructors wrap the
 * cause, and one also takes a message.
 */
package unnamed;

import java.io.IOException;

/** An input failure with a reason code. */
public class BaseException extends IOException {
    public final int code;

    public BaseException(Exception cause, int code) {
        super(cause);
        this.code = code;
    }

    public BaseException(String message, Exception cause, int code) {
        super(message, cause);
        this.code = code;
    }
}
