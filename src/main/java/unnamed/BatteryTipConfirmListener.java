/*
 * Handles the confirm button of a dialog shown before connecting a device. It dismisses the dialog
 * through the activity's dismissSafely helper, then asks the activity to connect the device with
 * the flag set to true.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;

/** Confirm of the low-battery tip: go on with the box, its intensity limited. */
public final class BatteryTipConfirmListener implements View.OnClickListener {
    public final BlueToothChoose activity;
    public final Dialog dialog;
    public final int battery;
    public final BleDevice device;
    public final DeviceSlot slot;

    public BatteryTipConfirmListener(BlueToothChoose activity, Dialog dialog, int battery, BleDevice device, DeviceSlot slot) {
        this.activity = activity;
        this.dialog = dialog;
        this.battery = battery;
        this.device = device;
        this.slot = slot;
    }

    @Override
    public void onClick(View v) {
        BlueToothChoose.dismissSafely(dialog);
        activity.connectDevice(device, true);
    }
}
