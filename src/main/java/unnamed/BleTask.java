package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** Query of kind 0 status, 1 version, 2 battery or 3 handshake. */
public final class BleTask extends WorkItem {
    public final int kind;

    public BleTask(BleDevice device, int kind) {
        super(device);
        this.kind = kind;
    }

    @Override
    public byte[] frame() {
        return BleConstants.frame(kind, kind == BleConstants.CMD_HANDSHAKE ? 1 : 0, 0);
    }
}
