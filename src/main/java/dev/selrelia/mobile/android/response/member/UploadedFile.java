/*
 * Uploaded file details: original name, stored path, URL, content type, size and kind.
 */
package dev.selrelia.mobile.android.response.member;

public final class UploadedFile {
    public String originalName;
    public String path;
    public String url;
    public String contentType;
    public long size;
    public Integer kind;
}
