/*
 * Saves a checked flag with a view's state; the parcel constructor reads the base state first and
 * then the flag, in the same order writeToParcel writes them, as 1 for true and 0 for false.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SavedState extends BaseState {
    public boolean checked;

    public static final Parcelable.Creator<SavedState> CREATOR =
            new SavedStateCreator((byte) 4);

    public SavedState(Parcelable superState) {
        super(superState);
    }

    public SavedState(Parcel source, ClassLoader loader) {
        super(source, loader);
        if (loader == null) {
            loader = SavedState.class.getClassLoader();
        }
        this.checked = source.readInt() == 1;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.checked ? 1 : 0);
    }
}
