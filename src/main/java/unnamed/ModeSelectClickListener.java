package unnamed;

import android.view.View;
import android.widget.AdapterView;

import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;

/**
 * Clicks of BlueToothChoose: kind 2 cancels the disconnect dialog, 4 confirms the "no minutes
 * left" tip (the screen closes), and kind 5 handles the device list: a click on a connected box
 * goes to its battery tip, on another box connects it; a long click on a connected box offers to
 * disconnect it.
 */
public final class ModeSelectClickListener implements View.OnClickListener, AdapterView.OnItemClickListener,
        AdapterView.OnItemLongClickListener {
    public final BlueToothChoose activity;
    public final int kind;

    public ModeSelectClickListener(BlueToothChoose activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 2) {
            BlueToothChoose.dismissSafely(activity.disconnectDialog);
        } else if (kind == 4) {
            BlueToothChoose.dismissSafely(activity.tipDialog);
            activity.finish();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceSlot slot = activity.deviceList.get(position);
        if (slot.bleDevice.isConnected()) {
            activity.showBatteryTip(slot.getBatteryLevel(), slot);
        } else if (!slot.bleDevice.isConnectting()) {
            activity.connectDevice(slot.bleDevice, false);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        DeviceSlot slot = activity.deviceList.get(position);
        if (!slot.bleDevice.isConnected()) return false;
        activity.showDisconnectDialog(slot.bleDevice);
        return true;
    }
}
