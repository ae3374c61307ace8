/*
 * Payload holding one int. writeTo writes it as four bytes, in the buffer's byte order, at the
 * buffer's current position.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class IntPayload extends BasePayload {
    public int value;

    public IntPayload(PayloadHeader header, PayloadContext context) {
        super(header, context);
    }

    @Override
    public final void writeTo(ByteBuffer byteBuffer) {
        byteBuffer.putInt(this.value);
    }
}
