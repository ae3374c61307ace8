package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** One request to a box, queued to DeviceRegistry, which writes its frame and awaits the answer. */
public abstract class WorkItem {
    public final BleDevice device;

    public WorkItem(BleDevice device) {
        this.device = device;
    }

    public abstract byte[] frame();

    @Override
    public String toString() {
        byte[] frame = frame();
        return getClass().getSimpleName() + "{cmd=" + frame[1] + ", a=" + (frame[2] & 0xFF) + ", b=" + (frame[3] & 0xFF)
                + ", device=" + (device == null ? null : device.getBleAddress()) + "}";
    }
}
