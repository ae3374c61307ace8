package unnamed;

/**
 * Content given to a view, seen through its holder.
 */
public final class ContentPayload {
    public final ContentInfoView holder;

    public ContentPayload(ContentInfoView holder) {
        this.holder = holder;
    }
}
