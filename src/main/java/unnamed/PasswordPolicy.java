package unnamed;

import android.app.Activity;

/**
 * First-login helper of the password screen: registers it as a step screen, and holds the rule a
 * new password must meet.
 */
public final class PasswordPolicy {
    private PasswordPolicy() {
    }

    public static void registerStep(Activity activity) {
        ActivityHelper.registerStep(activity);
    }

    /** 8 to 20 characters with at least one letter and one digit. */
    public static boolean isValid(String password) {
        return password.length() >= 8 && password.length() <= 20 && password.matches(".*[A-Za-z].*")
                && password.matches(".*[0-9].*");
    }
}
