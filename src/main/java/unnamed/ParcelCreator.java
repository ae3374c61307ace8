/*
 * Rebuilds GeoPoint objects and arrays from parcels when the kind is 7. For any other kind, both
 * methods throw IllegalStateException.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/** Parcelable creators by kind: 7 makes {@link GeoPoint}s. */
public final class ParcelCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object createFromParcel(Parcel source) {
        // The kind set in the constructor alone decides which type is built.
        if (kind == 7) {
            return new GeoPoint(source);
        }
        throw new IllegalStateException("no parcel creator of kind " + kind);
    }

    @Override
    public Object[] newArray(int size) {
        if (kind == 7) {
            return new GeoPoint[size];
        }
        throw new IllegalStateException("no parcel creator of kind " + kind);
    }
}
