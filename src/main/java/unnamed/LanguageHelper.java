/*
 * Gives the app's current locale as a language tag, for use as the Accept-Language value.
 */
package unnamed;

import android.content.Context;

/** The Accept-Language value: the app's current locale. */
public final class LanguageHelper {
    public static Context appContext;

    private LanguageHelper() {
    }

    public static String acceptLanguage() {
        // Seeds LocaleHelper's context from this class's context, but only when LocaleHelper has
        // none.
        if (LocaleHelper.appContext == null) {
            LocaleHelper.appContext = appContext;
        }
        return LocaleHelper.getCurrentLocale().toLanguageTag();
    }
}
