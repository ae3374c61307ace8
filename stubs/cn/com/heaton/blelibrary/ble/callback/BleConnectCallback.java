/* Stand-in for the BLE library's connection callback (cn.com.heaton.blelibrary, not served). */
package cn.com.heaton.blelibrary.ble.callback;

public abstract class BleConnectCallback<T> {
    public abstract void onConnectionChanged(T device);

    public void onReady(T device) {
    }

    public void onConnectException(T device, int errorCode) {
    }
}
