package unnamed;

/**
 * The context a binary field is written in.
 */
public class PayloadContext {
}
