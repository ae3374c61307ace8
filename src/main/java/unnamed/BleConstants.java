package unnamed;

import java.util.UUID;

/**
 * The box protocol. Every frame, both ways, is five bytes: HEAD, command, two argument bytes and
 * the XOR of the first four. The box answers a command with a frame of the same command.
 */
public final class BleConstants {
    public static final UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");
    public static final UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");
    public static final byte HEAD = (byte) 0xA5;
    public static final int CMD_STATUS = 0;
    public static final int CMD_INFO = 1;
    public static final int CMD_BATTERY = 2;
    public static final int CMD_HANDSHAKE = 3;
    public static final int CMD_FILTER = 4;
    public static final int CMD_HEARTBEAT = 6;
    public static final int CMD_CHANNEL = 7;
    public static final int CMD_INTENSITY = 8;
    public static final int CMD_STOP = 9;
    /** Report filter sent after connecting: bit 0 status, bit 1 battery. */
    public static final int DEFAULT_FILTER = 3;

    public static byte[] frame(int command, int arg1, int arg2) {
        byte[] frame = {HEAD, (byte) command, (byte) arg1, (byte) arg2, 0};
        frame[4] = (byte) (frame[0] ^ frame[1] ^ frame[2] ^ frame[3]);
        return frame;
    }

    public static boolean isValid(byte[] frame) {
        return frame != null && frame.length == 5 && frame[0] == HEAD
                && frame[4] == (byte) (frame[0] ^ frame[1] ^ frame[2] ^ frame[3]);
    }
}
