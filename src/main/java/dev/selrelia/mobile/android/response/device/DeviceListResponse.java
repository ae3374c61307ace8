/*
 * Device listing that holds a list of prefix entries and a list of devices.
 */
package dev.selrelia.mobile.android.response.device;

import java.util.List;

public final class DeviceListResponse {
    public List<DevicePrefixResponse> prefixes;
    public List<DeviceResponse> devices;
}
