package unnamed;

/**
 * Told once whether the emoji metadata loaded: onSuccess with it, or onFailed (also reached as
 * onError) with the cause.
 */
public abstract class LoaderCallback {
    public abstract void onSuccess(EmojiMetadataRepo repo);

    public abstract void onFailed(Throwable error);

    public void onError(Throwable error) {
        onFailed(error);
    }
}
