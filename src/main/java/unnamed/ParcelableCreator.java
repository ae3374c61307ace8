/*
 * Rebuilds SessionId objects and arrays from parcels when the kind is 15. Every other kind makes
 * both methods throw IllegalStateException instead of returning.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable creators by kind: 15 makes {@link SessionId}s. */
public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // Only the kind fixed at construction is checked, never the parcel's contents.
        if (kind == 15) {
            return new SessionId(source);
        }
        throw new IllegalStateException("no parcelable creator of kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 15) {
            return new SessionId[size];
        }
        throw new IllegalStateException("no parcelable creator of kind " + kind);
    }
}
