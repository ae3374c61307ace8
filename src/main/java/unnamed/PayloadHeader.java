package unnamed;

/**
 * The header a binary field is written under.
 */
public class PayloadHeader {
}
