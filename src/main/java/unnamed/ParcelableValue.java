package unnamed;

import android.os.Parcelable;

/** A metadata entry that can be put in a parcel. */
public interface ParcelableValue extends Parcelable {
}
