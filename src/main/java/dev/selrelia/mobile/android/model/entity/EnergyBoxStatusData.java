/*
 * Decides whether a training box may be used by this member and keeps that verdict with the box's
 * Bluetooth name. statusOf runs its checks in a fixed order and returns the code of the first
 * check that fails, or AVAILABLE. getBoxStatusMsgRes then maps each unavailable code to a message
 * resource.
 */
package dev.selrelia.mobile.android.model.entity;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.response.device.DeviceResponse;

/**
 * Whether a training box may be used by this member, from the server's view of the box. The
 * status code travels on as the "is_bind_bluetooth" extra.
 */
public final class EnergyBoxStatusData {
    /**
     * Status codes in check order; each value is also what is sent on as the extra.
     */
    public static final int AVAILABLE = 0;
    public static final int UNBOUND = 1;
    public static final int OTHER_MEMBER = 2;
    public static final int DISABLED = 3;
    public static final int EXPIRED = 4;
    public static final int NO_TIME = 5;

    public final int status;
    public final String bluetoothName;

    public EnergyBoxStatusData(int status, String bluetoothName) {
        this.status = status;
        this.bluetoothName = bluetoothName;
    }

    /**
     * Judges the box as of the current wall-clock time in milliseconds, so the box's expiry is
     * compared in that unit.
     */
    public EnergyBoxStatusData(DeviceResponse box, long memberId, String bluetoothName) {
        this(statusOf(box, memberId, System.currentTimeMillis()), bluetoothName);
    }

    /**
     * The order decides the result: a box that is disabled and also unbound reports DISABLED. A
     * null flag or field counts as not set, so a box record whose fields are all null is
     * AVAILABLE. A memberId of 0 skips the owner check.
     */
    public static int statusOf(DeviceResponse box, long memberId, long now) {
        if (isSet(box.adminDisabled)) return DISABLED;
        if (box.isBind != null && box.isBind == 0) return UNBOUND;
        if (box.memberId != null && memberId != 0 && box.memberId != memberId) return OTHER_MEMBER;
        // Expired only when strictly before now: with now 1000, an expiry of 999 gives EXPIRED and
        // an expiry of 1000 does not.
        if (isSet(box.isLimitExpiry) && box.expiry != null && box.expiry < now) return EXPIRED;
        // Zero or negative time left counts as none; a positive amount, however small, passes.
        if (isSet(box.isLimitAvailableTime) && box.availableTime != null && box.availableTime <= 0) return NO_TIME;
        return AVAILABLE;
    }

    private static boolean isSet(Integer flag) {
        return flag != null && flag == 1;
    }

    public int getStatus() {
        return status;
    }

    public boolean isAvailable() {
        return status == AVAILABLE;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    /** The message of an unavailable box, or null for a status with no message. */
    public Integer getBoxStatusMsgRes() {
        // AVAILABLE and any unknown code fall to the default and get null.
        switch (status) {
            case UNBOUND:
                return R.string.box_status_unbound;
            case OTHER_MEMBER:
                return R.string.box_status_other_member;
            case DISABLED:
                return R.string.box_status_disabled;
            case EXPIRED:
                return R.string.box_status_expired;
            case NO_TIME:
                return R.string.box_status_no_time;
            default:
                return null;
        }
    }
}
