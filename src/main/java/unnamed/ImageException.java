package unnamed;

/** An image that could not be decoded. */
public final class ImageException extends Exception {
    public ImageException(String message, Exception cause) {
        super(message, cause);
    }

    public ImageException(Throwable cause) {
        super(cause);
    }
}
