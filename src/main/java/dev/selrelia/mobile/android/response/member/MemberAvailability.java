/*
 * Member availability: a status string, available minutes and an expiry time.
 */
package dev.selrelia.mobile.android.response.member;

public final class MemberAvailability {
    public String status;
    public Long availableMins;
    public Long expiredAt;
}
