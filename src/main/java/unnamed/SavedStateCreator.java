/*
 * Rebuilds SavedState objects from a parcel for Android's Parcelable machinery. The overload
 * without a loader passes null as the class loader, and newArray creates a typed SavedState array
 * of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Reads saved states back from a parcel; type 4 makes SavedState.
 */
public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final byte type;

    public SavedStateCreator(byte type) {
        this.type = type;
    }

    @Override
    public Object createFromParcel(Parcel source, ClassLoader loader) {
        return new SavedState(source, loader);
    }

    @Override
    public Object createFromParcel(Parcel source) {
        return new SavedState(source, null);
    }

    @Override
    public Object[] newArray(int size) {
        return new SavedState[size];
    }
}
