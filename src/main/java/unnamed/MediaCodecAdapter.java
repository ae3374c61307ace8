package unnamed;

import android.os.Handler;

/** A video codec as the renderer drives it: frame-rendered callbacks go to a listener on a handler. */
public interface MediaCodecAdapter {
    void setListener(Handler.Callback listener, Handler handler);
}
