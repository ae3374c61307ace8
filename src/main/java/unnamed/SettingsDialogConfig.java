/*
 * Carries the dialog texts and request code across a Parcel. writeToParcel and CREATOR must handle
 * the same fields in the same order, and the host activity travels only in memory.
 */
package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

/** Texts of the "open app settings" dialog, handed to AppSettingsDialogHolderActivity. */
public final class SettingsDialogConfig implements Parcelable {
    public final Activity hostActivity;
    public final String rationale;
    public final String title;
    public final String positive;
    public final String negative;
    public final int requestCode;

    public SettingsDialogConfig(Activity hostActivity, String rationale, String title, String positive, String negative, int requestCode) {
        this.hostActivity = hostActivity;
        this.rationale = rationale;
        this.title = title;
        this.positive = positive;
        this.negative = negative;
        this.requestCode = requestCode;
    }

    public static final Creator<SettingsDialogConfig> CREATOR = new Creator<SettingsDialogConfig>() {
        @Override
        public SettingsDialogConfig createFromParcel(Parcel in) {
            // Reads in the order writeToParcel wrote: rationale, title, positive, negative, then
            // requestCode. hostActivity is not in the parcel, so it comes back null.
            return new SettingsDialogConfig(null, in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public SettingsDialogConfig[] newArray(int size) {
            return new SettingsDialogConfig[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Reordering these writes without changing createFromParcel would hand the fields to the
        // wrong constructor parameters.
        out.writeString(rationale);
        out.writeString(title);
        out.writeString(positive);
        out.writeString(negative);
        out.writeInt(requestCode);
    }
}
