package unnamed;

/**
 * An element of an indexed list.
 */
public interface ListElement {
}
