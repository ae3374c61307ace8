package unnamed;

/**
 * Receives content pasted or dropped into a view.
 */
public interface ReceiverListener {
}
