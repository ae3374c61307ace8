/*
 * One device: id, sn, type code, expiry, organization and member ids, available and total used
 * time, status, last use, and integer flags for time and expiry limits, admin disabling and
 * binding.
 */
package dev.selrelia.mobile.android.response.device;

public final class DeviceResponse {
    public Long id;
    public String sn;
    public Integer deviceType;
    public Long expiry;
    public Long organizationId;
    public Long availableTime;
    public Long totalUsedTime;
    public Integer status;
    public Long memberId;
    public Long lastUsingAt;
    public Integer isLimitAvailableTime;
    public Integer adminDisabled;
    public Integer isLimitExpiry;
    public Integer isBind;
}
