/*
 * A ParserException for malformed Matroska input; malformed takes the cause first and the message
 * second, the reverse of the constructor.
 */
package unnamed;

/** A malformed Matroska stream. */
public class ImageDecodeException extends ParserException {
    public ImageDecodeException(String message, Throwable cause) {
        super(message, cause);
    }

    public static ImageDecodeException malformed(Throwable cause, String message) {
        return new ImageDecodeException(message, cause);
    }
}
