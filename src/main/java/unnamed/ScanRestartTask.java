package unnamed;

import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;

/** Ends a scan 3 s after it started (the boxes have answered by then) and refreshes the list. */
public final class ScanRestartTask implements Runnable {
    public final BlueToothChoose activity;

    public ScanRestartTask(BlueToothChoose activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing() || activity.isDestroyed()) return;
        if (DeviceRegistry.getInstance().isScanning()) DeviceRegistry.ble.stopScan();
        activity.refreshList();
    }
}
