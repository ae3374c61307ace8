/*
 * Stand-in for the BLE library's facade (cn.com.heaton.blelibrary, not served by any registry).
 * It has no radio: scanning, connecting, writing and notifications all go to the simulated
 * training boxes of SimulatedBox. Only the members the app calls.
 */
package cn.com.heaton.blelibrary.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.callback.BleWriteCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Ble<T extends BleDevice> {
    /** A scan stops by itself after this time unless stopScan comes first. */
    public static final long SCAN_PERIOD_MS = 10000L;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleConnectCallback<T>> connectCallbacks = new ConcurrentHashMap<>();
    private final Map<String, BleNotiftCallback<T>> notifyCallbacks = new ConcurrentHashMap<>();
    private BleScanCallback<T> scanCallback;

    public static <T extends BleDevice> Ble<T> create() {
        return new Ble<>();
    }

    public boolean isSupportBle(Context context) {
        return context != null && SimulatedBox.bleSupported;
    }

    public boolean isBleEnable() {
        return SimulatedBox.bleEnabled;
    }

    public synchronized boolean isScanning() {
        return scanCallback != null;
    }

    @SuppressWarnings("unchecked")
    public void startScan(BleScanCallback<T> callback) {
        synchronized (this) {
            if (scanCallback != null) return;
            scanCallback = callback;
        }
        if (!SimulatedBox.bleEnabled) {
            synchronized (this) {
                scanCallback = null;
            }
            callback.onScanFailed(1);
            return;
        }
        callback.onStart();
        for (SimulatedBox box : SimulatedBox.BOXES) {
            if (box.inRange && !box.device.isConnected()) {
                callback.onLeScan((T) box.device, box.rssi, box.advertisement());
            }
        }
        handler.postDelayed(this::stopScan, SCAN_PERIOD_MS);
    }

    public void stopScan() {
        BleScanCallback<T> callback;
        synchronized (this) {
            callback = scanCallback;
            scanCallback = null;
        }
        handler.removeCallbacksAndMessages(null);
        if (callback != null) callback.onStop();
    }

    /**
     * Unlike the real library, which connects through the Android GATT stack and reports back
     * later, this stub reports CONNECTING, then CONNECTED and ready, within this call. It reports
     * the failure at once when no box is in range.
     */
    public void connect(T device, BleConnectCallback<T> callback) {
        connectCallbacks.put(device.getBleAddress(), callback);
        device.setConnectionState(BleDevice.CONNECTING);
        callback.onConnectionChanged(device);
        SimulatedBox box = SimulatedBox.find(device.getBleAddress());
        if (box == null || !box.inRange) {
            device.setConnectionState(BleDevice.DISCONNECTED);
            callback.onConnectException(device, 133);
            return;
        }
        device.setConnectionState(BleDevice.CONNECTED);
        callback.onConnectionChanged(device);
        callback.onReady(device);
    }

    public void disconnect(T device) {
        notifyCallbacks.remove(device.getBleAddress());
        device.setConnectionState(BleDevice.DISCONNECTED);
        BleConnectCallback<T> callback = connectCallbacks.get(device.getBleAddress());
        if (callback != null) callback.onConnectionChanged(device);
    }

    @SuppressWarnings("unchecked")
    public List<T> getConnectedDevices() {
        ArrayList<T> connected = new ArrayList<>();
        for (SimulatedBox box : SimulatedBox.BOXES) {
            if (box.device.isConnected()) connected.add((T) box.device);
        }
        return connected;
    }

    public void startNotify(T device, BleNotiftCallback<T> callback) {
        notifyCallbacks.put(device.getBleAddress(), callback);
        callback.onNotifySuccess(device);
    }

    /** Hands the frame to the box; its answer, if any, comes back through the notify callback. */
    public boolean write(T device, byte[] data, BleWriteCallback<T> callback) {
        SimulatedBox box = SimulatedBox.find(device.getBleAddress());
        if (box == null || !device.isConnected()) {
            if (callback != null) callback.onWriteFailed(device, 1);
            return false;
        }
        // The box's answer reaches the notify callback within this same call, not later as a radio
        // notification would.
        byte[] answer = box.receive(data);
        if (callback != null) callback.onWriteSuccess(device, SimulatedBox.characteristic(SimulatedBox.WRITE_UUID, data));
        BleNotiftCallback<T> notify = notifyCallbacks.get(device.getBleAddress());
        if (answer != null && notify != null) {
            notify.onChanged(device, SimulatedBox.characteristic(SimulatedBox.NOTIFY_UUID, answer));
        }
        return true;
    }
}
