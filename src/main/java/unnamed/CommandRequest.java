package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** An output command: STOP, a channel switched on or off, or a channel's intensity. */
public final class CommandRequest extends WorkItem {
    public final CommandType type;
    public final int channel;
    public final int value;

    public CommandRequest(BleDevice device, CommandType type) {
        this(device, type, 0, 0);
    }

    public CommandRequest(BleDevice device, CommandType type, int channel, int value) {
        super(device);
        this.type = type;
        this.channel = channel;
        this.value = value;
    }

    @Override
    public byte[] frame() {
        return BleConstants.frame(type.code, channel, value);
    }
}
