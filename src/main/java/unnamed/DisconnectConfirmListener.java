/*
 * On confirm, closes the activity's disconnect dialog and asks the shared DeviceRegistry to drop
 * the box's connection.
 */
package unnamed;

import android.view.View;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;

/** Confirm of the disconnect dialog: drop the connection to the box. */
public final class DisconnectConfirmListener implements View.OnClickListener {
    public final BlueToothChoose activity;
    public final BleDevice device;
    public final int kind;

    public DisconnectConfirmListener(BlueToothChoose activity, BleDevice device, int kind) {
        this.activity = activity;
        this.device = device;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        BlueToothChoose.dismissSafely(activity.disconnectDialog);
        // getInstance creates the registry and starts its worker thread if none exists yet; the
        // resulting connection change reaches the bus as event 1234.
        DeviceRegistry.getInstance().disconnect(device);
    }
}
