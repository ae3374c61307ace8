package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

/**
 * Base of several roles, each subclass overriding only its own: a window's system-bar
 * controller (light bars, immersive behaviour, hiding the bars) and an annotation collector
 * (addOrOverride, build). The other methods do nothing. Also maps a font file into memory.
 */
public abstract class LoadCallback {
    public void setLightStatusBars(boolean light) {
    }

    public void setLightNavigationBars(boolean light) {
    }

    public void setImmersiveBehavior() {
    }

    public void hideSystemBars() {
    }

    public LoadCallback addOrOverride(Annotation annotation) {
        return this;
    }

    public ParamAnnotations build() {
        return null;
    }

    /** The file behind uri mapped read-only, or null when it cannot be opened. */
    public static MappedByteBuffer openMappedFile(Context context, Uri uri) {
        try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r")) {
            if (pfd == null) return null;
            try (FileInputStream input = new FileInputStream(pfd.getFileDescriptor())) {
                FileChannel channel = input.getChannel();
                return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
            }
        } catch (IOException e) {
            return null;
        }
    }
}
