package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the device list: the box, its last battery readings (a window of five) and its
 * answer-timeout and retry counters.
 */
public final class DeviceSlot {
    public BleDevice bleDevice;
    public final String address;
    public int rssiTimeoutCount;
    public int rssiRetryCount;
    /** Set once a battery reading came in: the row then shows the battery. */
    public boolean rssiSent;
    public final Object lock = new Object();
    public final List<Integer> rssiHistory = new ArrayList<>();
    public int currentValue = -1;

    public DeviceSlot(BleDevice bleDevice, String address) {
        this.bleDevice = bleDevice;
        this.address = address;
    }

    /** The latest battery percentage, or -1 while the window holds no reading. */
    public int getBatteryLevel() {
        synchronized (lock) {
            return rssiHistory.isEmpty() ? -1 : currentValue;
        }
    }
}
