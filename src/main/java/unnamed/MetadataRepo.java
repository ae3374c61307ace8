package unnamed;

/**
 * Emoji metadata: the metadata list.
 */
public final class MetadataRepo {
    public final Object metadataList;

    public MetadataRepo(Object metadataList) {
        this.metadataList = metadataList;
    }
}
