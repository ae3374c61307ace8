package unnamed;

/** Listener of the avatar load: a failed load is logged (the error image shows instead). */
public final class AvatarRequestListener {
    public final byte type;

    public AvatarRequestListener(byte type) {
        this.type = type;
    }

    public boolean onLoadFailed(Object model, Exception error) {
        DebugLog.log("avatar load failed: " + model + " " + error);
        return false;
    }
}
