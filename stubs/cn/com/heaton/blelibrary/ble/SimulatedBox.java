/*
 * Stand-in for the training box (an EMS device, which is not rebuilt): a simulated box behind the
 * stand-in Ble. It advertises its serial as its BLE name, accepts a connection and answers the
 * app's frames (unnamed.BleConstants defines them for both sides): status, version and battery
 * queries, handshake, report filter, heartbeat, channel enable/disable, intensity and STOP.
 * Four boxes exist: the ones bound to the seeded members (SL2024000001 alice's, SL2024000002
 * bob's), one of the served series that is bound to nobody (SL2024000003), and one of an unknown
 * series (XX9999000001).
 * A test or the start command sets the battery with setBattery or the system property
 * "selrelia.box.battery", and can silence a box (answering = false) or take it out of range.
 */
package cn.com.heaton.blelibrary.ble;

import android.bluetooth.BluetoothGattCharacteristic;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import unnamed.BleConstants;

public final class SimulatedBox {
    public static final UUID NOTIFY_UUID = BleConstants.NOTIFY_UUID;
    public static final UUID WRITE_UUID = BleConstants.WRITE_UUID;
    public static volatile boolean bleSupported = true;
    public static volatile boolean bleEnabled = true;

    public static final SimulatedBox BOUND = new SimulatedBox("SL2024000001", "D4:36:39:00:00:01", -58);
    public static final SimulatedBox BOB = new SimulatedBox("SL2024000002", "D4:36:39:00:00:04", -62);
    public static final SimulatedBox UNBOUND = new SimulatedBox("SL2024000003", "D4:36:39:00:00:03", -66);
    public static final SimulatedBox UNKNOWN = new SimulatedBox("XX9999000001", "D4:36:39:00:00:02", -71);
    public static final List<SimulatedBox> BOXES = Arrays.asList(BOUND, BOB, UNBOUND, UNKNOWN);

    public final BleDevice device;
    public final int rssi;
    public volatile int battery = Integer.getInteger("selrelia.box.battery", 80);
    public volatile boolean answering = true;
    public volatile boolean inRange = true;
    public volatile boolean running;
    public volatile int heartbeats;
    /** Per channel code (1..8): enabled flag and intensity level. */
    public final boolean[] channelOn = new boolean[9];
    public final int[] intensity = new int[9];

    public SimulatedBox(String serial, String address, int rssi) {
        this.device = new BleDevice(address, serial);
        this.rssi = rssi;
    }

    public static SimulatedBox find(String address) {
        for (SimulatedBox box : BOXES) {
            if (box.device.getBleAddress().equals(address)) return box;
        }
        return null;
    }

    public void setBattery(int percent) {
        battery = Math.max(0, Math.min(100, percent));
    }

    /** Puts every box back in its first state (tests). */
    public static void resetAll() {
        bleSupported = true;
        bleEnabled = true;
        for (SimulatedBox box : BOXES) {
            box.device.setConnectionState(BleDevice.DISCONNECTED);
            box.setBattery(Integer.getInteger("selrelia.box.battery", 80));
            box.answering = true;
            box.inRange = true;
            box.stop();
            box.heartbeats = 0;
        }
    }

    byte[] advertisement() {
        return device.getBleName().getBytes(StandardCharsets.US_ASCII);
    }

    static BluetoothGattCharacteristic characteristic(UUID uuid, byte[] value) {
        BluetoothGattCharacteristic c = new BluetoothGattCharacteristic(uuid,
                BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_WRITE, 0);
        c.setValue(value);
        return c;
    }

    private void stop() {
        running = false;
        Arrays.fill(channelOn, false);
        Arrays.fill(intensity, 0);
    }

    /** Handles one frame from the app and returns the answer frame, or null for none. */
    synchronized byte[] receive(byte[] frame) {
        if (!answering || !BleConstants.isValid(frame)) return null;
        int command = frame[1];
        int arg1 = frame[2] & 0xFF;
        int arg2 = frame[3] & 0xFF;
        switch (command) {
            case BleConstants.CMD_STATUS:
                return BleConstants.frame(command, running ? 1 : 0, channelMask());
            case BleConstants.CMD_INFO:
                return BleConstants.frame(command, 1, 0);
            case BleConstants.CMD_BATTERY:
                return BleConstants.frame(command, battery, 0);
            case BleConstants.CMD_HANDSHAKE:
            case BleConstants.CMD_FILTER:
                return BleConstants.frame(command, arg1, 0);
            case BleConstants.CMD_HEARTBEAT:
                heartbeats++;
                return BleConstants.frame(command, arg1, 0);
            case BleConstants.CMD_CHANNEL:
                if (arg1 < 1 || arg1 > 8) return null;
                channelOn[arg1] = arg2 != 0;
                running = channelMask() != 0;
                return BleConstants.frame(command, arg1, arg2);
            case BleConstants.CMD_INTENSITY:
                if (arg1 < 1 || arg1 > 8) return null;
                intensity[arg1] = arg2;
                return BleConstants.frame(command, arg1, arg2);
            case BleConstants.CMD_STOP:
                stop();
                return BleConstants.frame(command, 0, 0);
            default:
                return null;
        }
    }

    private int channelMask() {
        int mask = 0;
        for (int code = 1; code <= 8; code++) {
            if (channelOn[code]) mask |= 1 << (code - 1);
        }
        return mask;
    }
}
