/*
 * The same version fields as VersionCheck, plus a flag saying whether the version is the latest.
 */
package dev.selrelia.mobile.android.response.member;

public final class VersionStatus {
    public String latestVersion;
    public String minimumVersion;
    public String downloadUrl;
    public String releaseNotes;
    public boolean forceUpdate;
    public boolean latest;
}
