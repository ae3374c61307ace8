/*
 * Pairs a prefix string with a device type code.
 */
package dev.selrelia.mobile.android.response.device;

public final class DevicePrefixResponse {
    public String prefix;
    public Integer deviceType;
}
