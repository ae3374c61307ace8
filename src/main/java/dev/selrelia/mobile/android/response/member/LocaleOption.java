/*
 * A selectable locale with tag, language, display name, text direction code and fallback locale.
 */
package dev.selrelia.mobile.android.response.member;

public final class LocaleOption {
    public String localeTag;
    public String language;
    public String displayName;
    public Integer textDirection;
    public String fallbackLocale;
}
