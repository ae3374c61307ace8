package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * The app's language: a locale chosen in the Mine tab (kept in the "app_locale" preferences with
 * its label), or none to follow the system. Activities wrap their base context with it.
 */
public final class LocaleHelper {
    public static Context appContext;

    private LocaleHelper() {
    }

    public static SharedPreferences getPreferences() {
        return appContext == null ? null : appContext.getSharedPreferences("app_locale", Context.MODE_PRIVATE);
    }

    /** The chosen locale, or null to follow the system. */
    public static Locale getSavedLocale() {
        SharedPreferences prefs = getPreferences();
        String tag = prefs == null ? null : prefs.getString("app_locale", null);
        return tag == null || tag.isEmpty() ? null : Locale.forLanguageTag(tag);
    }

    public static Locale getCurrentLocale() {
        Locale saved = getSavedLocale();
        return saved != null ? saved : Resources.getSystem().getConfiguration().getLocales().get(0);
    }

    public static String getDisplayName(Locale locale) {
        return locale.getDisplayName(locale);
    }

    /** Saves the chosen locale and its label; a null tag goes back to following the system. */
    public static void setLocale(String tag, String name) {
        SharedPreferences.Editor editor = getPreferences().edit();
        if (tag == null || tag.isEmpty()) {
            editor.remove("app_locale").remove("app_locale_name");
        } else {
            editor.putString("app_locale", tag).putString("app_locale_name", name);
        }
        editor.commit();
    }

    /** The context with the chosen locale applied, or the context itself when none is chosen. */
    public static Context wrap(Context context) {
        Locale saved = getSavedLocale();
        if (saved == null) {
            return context;
        }
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(saved);
        return context.createConfigurationContext(configuration);
    }
}
