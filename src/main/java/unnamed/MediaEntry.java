/*
 * Value types for a playable item, compared by content, so two entries with the same URI and MIME
 * type are equal and hash alike.
 */
package unnamed;

import android.net.Uri;

import java.util.Objects;

/** A media item: where it is played from. */
public final class MediaEntry {
    public final PlaybackConfig playbackConfig;

    public MediaEntry(PlaybackConfig playbackConfig) {
        this.playbackConfig = playbackConfig;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MediaEntry && Objects.equals(playbackConfig, ((MediaEntry) obj).playbackConfig);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(playbackConfig);
    }

    /** The location of an item and its MIME type, which may be null. */
    public static final class PlaybackConfig {
        public final Uri uri;
        public final String mimeType;

        public PlaybackConfig(Uri uri, String mimeType) {
            this.uri = uri;
            this.mimeType = mimeType;
        }

        @Override
        public boolean equals(Object obj) {
            // uri is compared with equals and must not be null, while mimeType may be null on
            // either side.
            return obj instanceof PlaybackConfig && uri.equals(((PlaybackConfig) obj).uri) && Objects.equals(mimeType, ((PlaybackConfig) obj).mimeType);
        }

        @Override
        public int hashCode() {
            // Combines uri and mimeType with the usual 31 multiplier, a null mimeType counting as
            // 0, so it agrees with equals.
            return uri.hashCode() * 31 + Objects.hashCode(mimeType);
        }
    }
}
