package unnamed;

/**
 * Identifies a period of a timeline by its uid; a grouped one (an ad) also by its group and item.
 * -1 means unset.
 */
public final class LabelSource {
    public final Object uid;
    public final int groupIndex;
    public final int itemIndex;
    public final int nextGroupIndex;
    public final long sequenceNumber;

    public LabelSource(Object uid, int groupIndex, int itemIndex, int nextGroupIndex, long sequenceNumber) {
        this.uid = uid;
        this.groupIndex = groupIndex;
        this.itemIndex = itemIndex;
        this.nextGroupIndex = nextGroupIndex;
        this.sequenceNumber = sequenceNumber;
    }

    public boolean isGrouped() {
        return groupIndex != -1;
    }
}
