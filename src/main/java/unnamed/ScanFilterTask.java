package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** Tells a connected box which reports to send (BleConstants.DEFAULT_FILTER). */
public final class ScanFilterTask extends WorkItem {
    public final int filter;

    public ScanFilterTask(BleDevice device, int filter) {
        super(device);
        this.filter = filter;
    }

    @Override
    public byte[] frame() {
        return BleConstants.frame(BleConstants.CMD_FILTER, filter, 0);
    }
}
