/*
 * Immutable latitude/longitude pair in float degrees that travels through a Parcel as two floats.
 * The public constructor checks the ranges. The Parcel constructor reads the values back in the
 * order writeToParcel writes them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

final public class GeoPoint implements ParcelableValue {
    public static final Parcelable.Creator<GeoPoint> CREATOR = new ParcelCreator((byte) 7);
    public final float latitude;
    public final float longitude;
    public GeoPoint(float latitude, float longitude) {
        // Bounds are inclusive, so 90 and -180 pass while 90.5 fails. NaN fails every comparison
        // and is rejected too.
        Assertions.checkArgument("Invalid latitude or longitude", latitude >= -90.0f && latitude <= 90.0f && longitude >= -180.0f && longitude <= 180.0f);
        this.latitude = latitude;
        this.longitude = longitude;
    }
    @Override
    public final int describeContents() {
        return 0;
    }
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || GeoPoint.class != obj.getClass()) {
            return false;
        }
        GeoPoint geoPoint = (GeoPoint) obj;
        return this.latitude == geoPoint.latitude && this.longitude == geoPoint.longitude;
    }
    @Override
    public final int hashCode() {
        return ((Float.valueOf(this.latitude).hashCode() + 527) * 31) + Float.valueOf(this.longitude).hashCode();
    }
    @Override
    public final String toString() {
        return "xyz: latitude=" + this.latitude + ", longitude=" + this.longitude;
    }
    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.latitude);
        parcel.writeFloat(this.longitude);
    }
    /**
     * Latitude must be read before longitude to mirror writeToParcel; reordering only one side
     * swaps the two values.
     */
    public GeoPoint(Parcel parcel) {
        this.latitude = parcel.readFloat();
        this.longitude = parcel.readFloat();
    }
}
