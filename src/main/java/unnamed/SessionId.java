/*
 * Identifies a session by a UUID, an optional label, a normalized MIME type and an optional data
 * array, and can be passed across processes through Parcel. The Parcel constructor reads the
 * fields in exactly the order writeToParcel writes them: UUID high bits, low bits, label, MIME
 * type, then the byte array. Equality compares all four fields, with the byte arrays compared by
 * content, and the hash is computed lazily and cached.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;
import java.util.Objects;
import java.util.UUID;

public final class SessionId implements Parcelable {

    public static final Parcelable.Creator<SessionId> CREATOR = new ParcelableCreator((byte) 15);
    public final String label;
    public final byte[] data;
    public final String mimeType;
    public final UUID uuid;
    /**
     * Cached hashCode result, where 0 means not yet computed, so an object whose real hash is 0
     * recomputes it on every call.
     */
    public int hash;

    public SessionId(UUID uuid, String label, String mimeType, byte[] data) {
        // uuid and mimeType must be non-null or construction throws NullPointerException; label
        // and data are stored unchecked and may be null.
        this.uuid = Objects.requireNonNull(uuid);
        this.label = label;
        this.mimeType = MimeTypes.normalizeMimeType(Objects.requireNonNull(mimeType));
        this.data = data;
    }

    public SessionId(Parcel parcel) {
        // These reads must stay in step with writeToParcel, because Parcel values carry no names
        // and a reordering would scramble the fields.
        this.uuid = new UUID(parcel.readLong(), parcel.readLong());
        this.label = parcel.readString();
        // The MIME type read from the parcel is not normalized again; writeToParcel stores the
        // value that the other constructor already normalized.
        this.mimeType = parcel.readString();
        this.data = parcel.createByteArray();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionId)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        SessionId sessionId = (SessionId) obj;
        return Objects.equals(this.label, sessionId.label) && Objects.equals(this.mimeType, sessionId.mimeType) && Objects.equals(this.uuid, sessionId.uuid) && Arrays.equals(this.data, sessionId.data);
    }

    @Override
    public final int hashCode() {
        int hash = this.hash;
        if (hash == 0) {
            int hashCode = this.uuid.hashCode() * 31;
            String str = this.label;
            // This is a 31-multiplier chain over uuid, label (0 when null), mimeType and the
            // contents of data, in that order; mimeType must be non-null here.
            hash = Arrays.hashCode(this.data) + ((this.mimeType.hashCode() + ((hashCode + (str == null ? 0 : str.hashCode())) * 31)) * 31);
            this.hash = hash;
        }
        return hash;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        UUID uuid = this.uuid;
        parcel.writeLong(uuid.getMostSignificantBits());
        parcel.writeLong(uuid.getLeastSignificantBits());
        parcel.writeString(this.label);
        parcel.writeString(this.mimeType);
        parcel.writeByteArray(this.data);
    }
}
