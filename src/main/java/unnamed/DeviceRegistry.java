package unnamed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.com.heaton.blelibrary.ble.Ble;
import cn.com.heaton.blelibrary.ble.callback.BleConnectCallback;
import cn.com.heaton.blelibrary.ble.callback.BleNotiftCallback;
import cn.com.heaton.blelibrary.ble.callback.BleScanCallback;
import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Owns the Ble facade: scanning (filtered by the served serials and prefixes), connections and
 * one worker that writes each queued WorkItem and waits for the box's answer. Results go out on
 * the ObjectHolder bus, on the main thread: 1233 scan result (device, rssi), 1232 scan stopped,
 * 1237 scan failed, 1238 connecting, 1235 connected and ready, 1234 disconnected, 1236 connect
 * failed, 27 battery (device, percent) and 170 no answer (device).
 */
public final class DeviceRegistry {
    public static final long ANSWER_TIMEOUT_MS = 1000L;
    public static volatile DeviceRegistry instance;
    public static Ble ble;
    public static List<String> allowedPrefixes = Collections.emptyList();
    public static Set<String> allowedSerials = Collections.emptySet();
    public static boolean serialsEmpty = true;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final LinkedBlockingQueue<WorkItem> queue = new LinkedBlockingQueue<>();
    /** Devices seen by scans, by address. */
    public final LinkedHashMap<String, BleDevice> devices = new LinkedHashMap<>();
    public final Object answerLock = new Object();
    public int awaitedCommand = -1;
    public boolean answered;

    /** The notification callback handed to Ble.startNotify: parses the box's answer frames. */
    public final BleNotiftCallback notifyUuid = new BleNotiftCallback<BleDevice>() {
        @Override
        public void onChanged(BleDevice device, BluetoothGattCharacteristic characteristic) {
            onFrame(device, characteristic.getValue());
        }
    };

    public final BleScanCallback scanCallback = new BleScanCallback<BleDevice>() {
        @Override
        public void onLeScan(BleDevice device, int rssi, byte[] scanRecord) {
            if (!accepts(device.getBleName())) return;
            synchronized (devices) {
                devices.put(device.getBleAddress(), device);
            }
            post(1233, device, rssi);
        }

        @Override
        public void onStop() {
            post(1232);
        }

        @Override
        public void onScanFailed(int errorCode) {
            post(1237);
        }
    };

    public final BleConnectCallback connectCallback = new BleConnectCallback<BleDevice>() {
        @Override
        public void onConnectionChanged(BleDevice device) {
            if (device.isConnectting()) {
                post(1238, device);
            } else if (!device.isConnected()) {
                post(1234, device);
            }
        }

        @Override
        public void onReady(BleDevice device) {
            ble.startNotify(device, notifyUuid);
            post(1235, device);
        }

        @Override
        public void onConnectException(BleDevice device, int errorCode) {
            post(1236);
        }
    };

    public DeviceRegistry() {
        ble = Ble.create();
        Thread worker = new Thread(this::work, "DeviceRegistry");
        worker.setDaemon(true);
        worker.start();
    }

    public static DeviceRegistry getInstance() {
        if (instance == null) {
            synchronized (DeviceRegistry.class) {
                if (instance == null) instance = new DeviceRegistry();
            }
        }
        return instance;
    }

    /** Every device the scans have offered. */
    public static Iterable getDevices() {
        DeviceRegistry registry = getInstance();
        synchronized (registry.devices) {
            return new ArrayList<>(registry.devices.values());
        }
    }

    /** A box is offered when its name is a served serial or starts with a served prefix; with no lists loaded, any box is. */
    public static boolean accepts(String name) {
        if (name == null) return false;
        String serial = name.trim().toUpperCase(Locale.ROOT);
        if (serialsEmpty && allowedPrefixes.isEmpty()) return true;
        if (allowedSerials.contains(serial)) return true;
        for (String prefix : allowedPrefixes) {
            if (serial.startsWith(prefix)) return true;
        }
        return false;
    }

    public void enqueue(WorkItem item) {
        queue.offer(item);
    }

    public void addWorkItem(WorkItem item) {
        enqueue(item);
    }

    public boolean isScanning() {
        return ble.isScanning();
    }

    public ArrayList<BleDevice> connectedDevices() {
        return new ArrayList<BleDevice>(ble.getConnectedDevices());
    }

    public void startScan() {
        ble.startScan(scanCallback);
    }

    public void connect(BleDevice device) {
        ble.connect(device, connectCallback);
    }

    public void disconnect(BleDevice device) {
        ble.disconnect(device);
    }

    /** The system turned Bluetooth on at the user's request: look for boxes. */
    public void handleResultOk() {
        startScan();
    }

    public void post(int code, Object... args) {
        mainHandler.post(new EventPost(code, args));
    }

    public void onFrame(BleDevice device, byte[] frame) {
        if (!BleConstants.isValid(frame)) return;
        int command = frame[1];
        synchronized (answerLock) {
            if (command == awaitedCommand) {
                answered = true;
                answerLock.notifyAll();
            }
        }
        if (command == BleConstants.CMD_BATTERY) {
            int percent = frame[2] & 0xFF;
            post(27, device, percent);
        }
    }

    /** Writes one item at a time; an item the box does not answer in time raises event 170. */
    public void work() {
        while (true) {
            try {
                WorkItem item = queue.take();
                BleDevice device = item.device;
                if (device == null || !device.isConnected()) continue;
                byte[] frame = item.frame();
                synchronized (answerLock) {
                    awaitedCommand = frame[1];
                    answered = false;
                }
                ble.write(device, frame, null);
                synchronized (answerLock) {
                    long deadline = System.currentTimeMillis() + ANSWER_TIMEOUT_MS;
                    long left;
                    while (!answered && (left = deadline - System.currentTimeMillis()) > 0) {
                        answerLock.wait(left);
                    }
                    awaitedCommand = -1;
                    if (!answered) post(170, device);
                }
            } catch (InterruptedException e) {
                return;
            } catch (RuntimeException e) {
                Log.e("DeviceRegistry", "work item failed", e);
            }
        }
    }

    /** Delivers one bus event on the main thread. */
    public static final class EventPost implements Runnable {
        public final int code;
        public final Object[] args;

        public EventPost(int code, Object[] args) {
            this.code = code;
            this.args = args;
        }

        @Override
        public void run() {
            ObjectHolder.getInstance().notifyListeners(code, args);
        }
    }
}
