package unnamed;

import android.content.Context;

/** The app's current locale as a language tag, e.g. "en-US". */
public final class AppLocale {
    public static Context appContext;

    private AppLocale() {
    }

    public static String current() {
        if (LocaleHelper.appContext == null) {
            LocaleHelper.appContext = appContext;
        }
        return LocaleHelper.getCurrentLocale().toLanguageTag();
    }
}
