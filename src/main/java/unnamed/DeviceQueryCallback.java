/*
 * Handles the server's answer for one box: on success it stores the box id on the activity, turns
 * the box into an energy status for the member and BLE name, and starts training on the given
 * device. On failure it shows the server's error.
 */
package unnamed;

import cn.com.heaton.blelibrary.ble.model.BleDevice;

import dev.selrelia.mobile.android.model.entity.EnergyBoxStatusData;
import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.device.DeviceResponse;
import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;

/** Server answer for a box (GET device/{sn}?mac=): its status decides whether training may start. */
public final class DeviceQueryCallback implements ValueCallback {
    public final BlueToothChoose activity;
    public final String bleName;
    public final BleDevice device;
    public final boolean limitIntensity;

    public DeviceQueryCallback(BlueToothChoose activity, String bleName, BleDevice device, boolean limitIntensity) {
        this.activity = activity;
        this.bleName = bleName;
        this.device = device;
        this.limitIntensity = limitIntensity;
    }

    @Override
    public void onValueRetrieved(Object result) {
        ApiResponse response = (ApiResponse) result;
        activity.hideLoading();
        // hideLoading runs first so the spinner closes on both branches; a successful response
        // with null data is treated as a failure and goes to ErrorPresenter.
        if (response.isSuccess() && response.data != null) {
            DeviceResponse box = (DeviceResponse) response.data;
            // A missing id stores 0 instead of keeping the previous box's id.
            activity.deviceId = box.id == null ? 0L : box.id;
            EnergyBoxStatusData status = AppSession.getInstance().toEnergyStatus(box, activity.memberId, bleName);
            activity.startTraining(device, activity.remainingTime, status, limitIntensity);
        } else {
            ErrorPresenter.showError(activity, response.message, response.code);
        }
    }
}
