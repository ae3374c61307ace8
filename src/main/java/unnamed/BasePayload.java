package unnamed;

import java.nio.ByteBuffer;

/**
 * A binary field that writes itself into a buffer.
 */
public abstract class BasePayload {
    public final PayloadHeader header;
    public final PayloadContext context;

    public BasePayload(PayloadHeader header, PayloadContext context) {
        this.header = header;
        this.context = context;
    }

    public abstract void writeTo(ByteBuffer byteBuffer);
}
