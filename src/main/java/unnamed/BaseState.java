/*
 * Saved view state that nests the superclass's state. The first constructor rejects null,
 * writeToParcel writes that state with the given flags, and the Parcel constructor reads it back
 * with the given class loader, which must be able to load its class.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Saved view state that carries its superclass's state first.
 */
public abstract class BaseState implements Parcelable {
    public final Parcelable superState;

    public BaseState(Parcelable superState) {
        if (superState == null) {
            throw new IllegalArgumentException("superState must not be null");
        }
        this.superState = superState;
    }

    public BaseState(Parcel source, ClassLoader loader) {
        this.superState = source.readParcelable(loader);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(superState, flags);
    }
}
