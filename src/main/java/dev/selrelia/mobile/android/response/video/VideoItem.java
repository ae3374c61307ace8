/*
 * Holds one video's url, cover url, id, title and description, plus a nested Meta with hash,
 * width, height and size.
 */
package dev.selrelia.mobile.android.response.video;

public final class VideoItem {
    public String url;
    public String coverUrl;
    public Meta meta;
    public long id;
    public String title;
    public String description;

    public static final class Meta {
        public String hash;
        public int width;
        public long size;
        public int height;
    }
}
