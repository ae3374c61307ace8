package unnamed;

/**
 * Emoji metadata: i holds the metadata list.
 */
public final class w02 {
    public final Object i;

    public w02(Object metadataList) {
        this.i = metadataList;
    }
}
