package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** Sent when the mode screen opens: kind 0 status query, 1 STOP (no output left on), 2 battery query. */
public final class DeviceCommand extends WorkItem {
    public final byte kind;

    public DeviceCommand(BleDevice device, byte kind) {
        super(device);
        this.kind = kind;
    }

    @Override
    public byte[] frame() {
        int command = kind == 1 ? BleConstants.CMD_STOP : kind == 2 ? BleConstants.CMD_BATTERY : BleConstants.CMD_STATUS;
        return BleConstants.frame(command, 0, 0);
    }
}
