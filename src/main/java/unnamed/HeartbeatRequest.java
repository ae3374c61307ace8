/*
 * A work item whose frame carries the heartbeat command, then 1 or 0 for enabled, then 0.
 */
package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** Keeps a training session alive on the box. */
public final class HeartbeatRequest extends WorkItem {
    public int command = BleConstants.CMD_HEARTBEAT;
    public boolean enabled;

    public HeartbeatRequest(BleDevice device) {
        super(device);
    }

    @Override
    public byte[] frame() {
        return BleConstants.frame(command, enabled ? 1 : 0, 0);
    }
}
