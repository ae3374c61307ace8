/*
 * A queued query of one command to a device, framed with BleConstants.frame.
 */
package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

/** Query by command: BleConstants.CMD_STATUS, CMD_INFO (version), CMD_BATTERY or CMD_HANDSHAKE. */
public final class BleTask extends WorkItem {
    public final int command;

    public BleTask(BleDevice device, int command) {
        super(device);
        this.command = command;
    }

    @Override
    public byte[] frame() {
        // The handshake sends 1 as its first argument byte and every other query sends zeros; for
        // example, CMD_BATTERY gives A5 02 00 00 A7.
        return BleConstants.frame(command, command == BleConstants.CMD_HANDSHAKE ? 1 : 0, 0);
    }
}
