package unnamed;

import android.os.Handler;

import java.io.IOException;

/**
 * Opens a codec for a track, synchronously (kind 1). The codec it returns takes the frame listener
 * and decodes nothing.
 */
public final class SyncOpener {
    public final byte kind;

    public SyncOpener(byte kind) {
        this.kind = kind;
    }

    public MediaCodecAdapter open(TrackRequest request) throws IOException {
        if (request.format == null) throw new IOException("no format to open a codec for");
        return new OpenedCodec(request.format);
    }

    /** A codec that holds its frame listener and decodes nothing. */
    public static final class OpenedCodec implements MediaCodecAdapter {
        public final Object format;
        public Handler.Callback listener;
        public Handler handler;

        public OpenedCodec(Object format) {
            this.format = format;
        }

        @Override
        public void setListener(Handler.Callback listener, Handler handler) {
            this.listener = listener;
            this.handler = handler;
        }
    }
}
