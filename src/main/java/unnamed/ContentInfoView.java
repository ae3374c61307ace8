package unnamed;

import android.content.ClipData;
import android.view.ContentInfo;

/**
 * A view onto a platform ContentInfo: its clip, flags, source and the info itself.
 */
public interface ContentInfoView {
    ClipData getClip2();

    int getFlags2();

    int getSource2();

    ContentInfo getContentInfo();
}
