/*
 * Hands out sequential track ids for one program: each generateNewId call advances trackId and
 * rebuilds formatId, and checkInitialized throws until the first such call.
 */
package unnamed;

/** Gives the tracks of a program their ids: first, first + step, ... */
public final class TrackInfo {
    public static final int ID_UNSET = Integer.MIN_VALUE;

    public final String prefix;
    public final int firstTrackId;
    public final int trackIdIncrement;
    public int trackId = ID_UNSET;
    public String formatId;

    public TrackInfo(int programNumber, int firstTrackId, int trackIdIncrement) {
        this.prefix = programNumber != ID_UNSET ? programNumber + "/" : "";
        this.firstTrackId = firstTrackId;
        this.trackIdIncrement = trackIdIncrement;
    }

    public void generateNewId() {
        // With program 3, firstTrackId 1 and increment 256, successive calls give 1, 257, 513 and
        // formatIds "3/1", "3/257", "3/513"; an unset program number leaves the prefix empty.
        trackId = trackId == ID_UNSET ? firstTrackId : trackId + trackIdIncrement;
        formatId = prefix + trackId;
    }

    public void checkInitialized() {
        if (trackId == ID_UNSET) {
            throw new IllegalStateException("generateNewId() must be called before reading the id");
        }
    }
}
