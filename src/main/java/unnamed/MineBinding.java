package unnamed;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of fragment_mine: a country, b display name, c edit-profile row, d language label,
 * e avatar, f "username：" label, g about row, h user-agreement row, i update row, j language row,
 * k version label.
 */
public final class MineBinding {
    public final Object root;
    public final Object a;
    public final Object b;
    public final Object c;
    public final Object d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;
    public final Object i;
    public final Object j;
    public final Object k;

    public MineBinding(LinearLayout root, LinearLayout editProfile, LinearLayout aboutUs, ImageView avatar, TextView country, LinearLayout language, TextView languageValue, LinearLayout update, LinearLayout userAgreement, TextView username, TextView versionValue, TextView userName) {
        this.root = root;
        this.a = country;
        this.b = userName;
        this.c = editProfile;
        this.d = languageValue;
        this.e = avatar;
        this.f = username;
        this.g = aboutUs;
        this.h = userAgreement;
        this.i = update;
        this.j = language;
        this.k = versionValue;
    }
}
