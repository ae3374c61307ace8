/*
 * Holds the views of one profile screen layout, one final field per view, each typed Object, so a
 * caller must cast a field before using it as a view.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of fragment_mine, a field for each view id. userName shows the display name and
 * mineUsername the "username：" label.
 */
public final class MineBinding {
    public final Object root;
    public final Object mineCountry;
    public final Object userName;
    public final Object editProfile;
    public final Object mineLanguageValue;
    public final Object mineAvatar;
    public final Object mineUsername;
    public final Object mineAboutUs;
    public final Object mineUserAgreement;
    public final Object mineUpdate;
    public final Object mineLanguage;
    public final Object mineVersionValue;

    /**
     * Parameters come in a different order from the fields. username fills mineUsername, while the
     * trailing userName fills userName; the two names differ only in case, and swapping the
     * arguments swaps the label and the display name.
     */
    public MineBinding(LinearLayout root, LinearLayout editProfile, LinearLayout aboutUs, ImageView avatar, TextView country, LinearLayout language, TextView languageValue, LinearLayout update, LinearLayout userAgreement, TextView username, TextView versionValue, TextView userName) {
        this.root = root;
        this.mineCountry = country;
        this.userName = userName;
        this.editProfile = editProfile;
        this.mineLanguageValue = languageValue;
        this.mineAvatar = avatar;
        this.mineUsername = username;
        this.mineAboutUs = aboutUs;
        this.mineUserAgreement = userAgreement;
        this.mineUpdate = update;
        this.mineLanguage = language;
        this.mineVersionValue = versionValue;
    }
}
