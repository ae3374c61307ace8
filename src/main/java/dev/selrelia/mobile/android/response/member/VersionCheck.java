/*
 * Update check result: force flag, minimum and latest versions, download link and release notes.
 */
package dev.selrelia.mobile.android.response.member;

public final class VersionCheck {
    public boolean forceUpdate;
    public String minimumVersion;
    public String latestVersion;
    public String downloadUrl;
    public String releaseNotes;
}
