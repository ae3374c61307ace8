/*
 * A keyed article with a title and content.
 */
package dev.selrelia.mobile.android.response.member;

public final class Article {
    public String key;
    public String title;
    public String content;
}
