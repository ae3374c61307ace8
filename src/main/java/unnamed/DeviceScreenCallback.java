/*
 * Handles results for the Bluetooth device selection screen, with the constructor's mode byte
 * choosing the branch each callback runs. As a combiner it merges a device-assignment response and
 * a profile response into a Pair. Along the way it refreshes the activity's bound-device map, the
 * allowed prefixes and serials held in DeviceRegistry, and the activity's remaining minutes and
 * member id. In mode 1, onValueRetrieved expects that Pair and either shows a blocking
 * zero-minutes dialog or restarts the BLE scan, while any other mode treats the value as a
 * Throwable. As an event callback, modes 4 and 5 request permission or close the screen, and other
 * modes react to an activity result.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.response.device.DeviceListResponse;
import dev.selrelia.mobile.android.response.device.DevicePrefixResponse;
import dev.selrelia.mobile.android.response.device.DeviceResponse;
import dev.selrelia.mobile.android.response.member.ProfileBasic;
import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class DeviceScreenCallback implements ValueCallback, ResultCombiner, EventCallback {
    public final BlueToothChoose activity;
    /**
     * Picks the branch in onValueRetrieved (1, otherwise error handling) and in onEvent (4, 5,
     * otherwise activity result); combine does not read it.
     */
    public final byte mode;

    public DeviceScreenCallback(BlueToothChoose activity, byte mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onValueRetrieved(Object result) {
        switch (this.mode) {
            case 1: {
                // combine copies the profile fields into the activity itself, so only the
                // assignments response in first is read here.
                ApiResponse assignmentsResponse = (ApiResponse) ((Pair) result).first;
                DeviceListResponse devices = (DeviceListResponse) assignmentsResponse.data;
                // The device count logs as "null" when either the data or its device list is
                // missing.
                Log.d("BlueToothChoose", "getDeviceAssignments: response code=" + assignmentsResponse.code + ", deviceCount=" + (devices != null && devices.devices != null ? Integer.valueOf(devices.devices.size()) : "null") + ", availableMins=" + activity.remainingTime);

                if (assignmentsResponse.isSuccess()) {
                    activity.isBindBluetoothLoaded = true;

                    // remainingTime only changes in combine when the profile carried
                    // availableMins, so a failed or empty profile leaves the earlier value in
                    // force here.
                    if (activity.remainingTime == 0) {
                        // Does nothing when the activity is finishing or destroyed, so no dialog
                        // is attached to a window that is going away.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                        } else {
                            // The dialog is built once and cached on the activity; later calls
                            // only show it again, and it cannot be dismissed with back because it
                            // is not cancelable.
                            if (activity.tipDialog == null) {
                                View view = View.inflate(activity, R.layout.mode_select_dialog, null);
                                view.findViewById(R.id.dialog_iv_confirm).setOnClickListener(new ModeSelectClickListener(activity, (byte) 4));
                                activity.tipDialog = new Dialog(activity);
                                activity.tipDialog.setContentView(view);
                                activity.tipDialog.setCancelable(false);
                                activity.tipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                TextView textView = view.findViewById(R.id.dialog_tv_content);
                                textView.setText(activity.getString(R.string.left_training_time_not_enough_dialog, "0 min"));
                            }
                            activity.tipDialog.show();
                        }
                    } else {
                        Log.d("BlueToothChoose", "getDeviceAssignments: starting BLE rescan");
                        try {
                            // Any Throwable from the rescan is logged and swallowed, so a scan
                            // failure does not escape this callback.
                            activity.reScan();
                        } catch (Throwable e) {
                            Log.e("BlueToothChoose", "BLE scan failed after device assignments", e);
                        }
                    }
                } else {
                    // Any non-success code is passed with its message to ErrorPresenter, and no
                    // scan or dialog follows.
                    ErrorPresenter.showError(activity, assignmentsResponse.message, assignmentsResponse.code);
                }
                return;
            }
            default: {
                Throwable error = (Throwable) result;
                BlueToothChoose blueToothChoose = this.activity;
                Log.e("BlueToothChoose", "Loading device assignments failed", error);
                boolean isNetwork = false;
                Throwable current = error;
                // Walks the cause chain, so a RuntimeException wrapping an IOException still
                // counts as a network failure; other errors are only logged, with no toast.
                while (current != null) {
                    if (current instanceof IOException || current instanceof NetworkException) {
                        isNetwork = true;
                        break;
                    }
                    current = current.getCause();
                }
                if (isNetwork) {
                    Toast.makeText(blueToothChoose, blueToothChoose.getString(R.string.network_anomaly), Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }
    }

    @Override
    public Object combine(Object assignmentsResponse, Object profileResponse) {
        ApiResponse devicesResponse = (ApiResponse) assignmentsResponse;
        ApiResponse profileResult = (ApiResponse) profileResponse;
        HashMap deviceCache = activity.boundDevices;
        boolean devicesSuccess = devicesResponse.isSuccess();
        boolean profileSuccess = profileResult.isSuccess();
        // A failed device response returns with a null second and leaves boundDevices,
        // DeviceRegistry and the profile fields untouched, even when the profile succeeded.
        if (!devicesSuccess) {
            return new Pair<>(devicesResponse, null);
        }

        ArrayList<String> devicesList = new ArrayList<>();
        // Cleared before refilling so devices missing from this response drop out; keys are the
        // raw serials, and a repeated serial keeps its last entry.
        deviceCache.clear();
        DeviceListResponse deviceData = (DeviceListResponse) devicesResponse.data;
        List<DeviceResponse> devicesArray = deviceData != null ? deviceData.devices : null;

        if (devicesArray != null) {
            for (DeviceResponse dev : devicesArray) {
                // Null entries and entries without a serial are skipped, so they appear in neither
                // the list nor the map.
                if (dev == null || dev.sn == null) {
                    continue;
                }
                String processedSn = dev.sn;
                devicesList.add(processedSn);
                deviceCache.put(dev.sn, dev);
            }
        }

        ArrayList<String> prefixesArray = new ArrayList<>();
        DeviceListResponse prefixData = (DeviceListResponse) devicesResponse.data;
        List<DevicePrefixResponse> prefixesStructs = prefixData != null ? prefixData.prefixes : null;

        if (prefixesStructs != null) {
            for (DevicePrefixResponse prefix : prefixesStructs) {
                if (prefix == null || prefix.prefix == null) {
                    continue;
                }
                String processedPrefix = prefix.prefix;
                prefixesArray.add(processedPrefix);
            }
        }

        // Keep non-blank prefixes, trimmed and upper-cased
        ArrayList<String> normalizedPrefixes = new ArrayList<>();
        for (String prefix : prefixesArray) {
            if (prefix != null && !prefix.trim().isEmpty()) {
                normalizedPrefixes.add(prefix.trim().toUpperCase(Locale.ROOT));
            }
        }

        // For example " ab12 " is stored as "AB12" and "   " is dropped; with nothing left the
        // registry gets the shared empty list.
        DeviceRegistry.allowedPrefixes = normalizedPrefixes.isEmpty() ? Collections.emptyList() : normalizedPrefixes;
        // The set merges serials that are equal after normalizing, so "abc" and " ABC" give one
        // entry, while boundDevices above stays keyed by the raw serial.
        HashSet<String> validatedSerials = new HashSet<>();
        for (String sn : devicesList) {
            if (sn != null && !sn.trim().isEmpty()) {
                String trimmedUpperCaseSn = sn.trim().toUpperCase(Locale.ROOT);
                validatedSerials.add(trimmedUpperCaseSn);
            }
        }

        DeviceRegistry.allowedSerials = validatedSerials.isEmpty() ? Collections.emptySet() : validatedSerials;
        // serialsEmpty is true exactly when no non-blank serial survived, matching the empty set
        // stored just above.
        DeviceRegistry.serialsEmpty = validatedSerials.isEmpty();
        if (profileSuccess && profileResult.data != null) {
            ProfileBasic profile = (ProfileBasic) profileResult.data;
            DebugLog.log("profileBasic availableMins raw: " + profile.availableMins);
            // A null availableMins keeps the previous remainingTime, while a null id sets memberId
            // to 0.
            if (profile.availableMins != null) {
                activity.remainingTime = profile.availableMins.intValue();
            }
            Long mid = profile.id;
            activity.memberId = mid != null ? mid.longValue() : 0L;
            DebugLog.log("profileBasic parsed: availableMins=" + activity.remainingTime + " memberId=" + activity.memberId);
        } else {
            String message = "profileBasic failed: profileOk=" + profileSuccess +
                    " data=" + (profileResult.data == null ? "null" : "notnull");
            DebugLog.log(message);
        }
        // The pair is returned even when the profile call failed, so callers get both responses to
        // inspect.
        return new Pair<>(devicesResponse, profileResult);
    }

    @Override
    public void onEvent(Object eventData) {
        if (mode == 4) { activity.requestPermission(); return; }
        if (mode == 5) { activity.finish(); return; }
        // Only modes other than 4 and 5 reach this cast, and they must be given an
        // ActivityResultData.
        ActivityResultData sessionEvent = (ActivityResultData) eventData;

        int status = sessionEvent.resultCode;
        // Result codes other than OK and CANCELED are ignored.
        if (status == Activity.RESULT_OK) {
            DeviceRegistry registry = DeviceRegistry.getInstance();
            // An OK result is handed to the DeviceRegistry singleton, and a canceled result closes
            // the screen.
            registry.handleResultOk();
        } else if (status == Activity.RESULT_CANCELED) {
            activity.finish();
        }
    }
}
