package unnamed;

/**
 * The app's current locale tag, used as the article cache version; the same as AppLocale.
 */
public final class LocaleProvider {
    private LocaleProvider() {
    }

    public static String currentLocale() {
        return AppLocale.current();
    }
}
