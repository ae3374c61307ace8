/*
 * Holds the views of the profile screen, each handed in already found by the caller; nothing is
 * looked up here, and nothing changes after construction.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * View binding of activity_profile.
 */
public final class ProfileBinding {
    public final LinearLayout rootView;
    public final TextView age;
    public final ImageView avatar;
    /**
     * editEmailAndTel, resetPassword, the five rows and userNameEdit arrive as LinearLayout or
     * Button but are kept only as View, so callers can set listeners and visibility on them but
     * cannot use the narrower types.
     */
    public final View editEmailAndTel;
    public final TextView email;
    public final TextView givenName;
    public final TextView height;
    public final TimestampAdjustingOutput include;
    public final TextView nickname;
    public final View resetPassword;
    public final View rowBirthday;
    public final View rowHeight;
    public final View rowSex;
    public final View rowSize;
    public final View rowWeight;
    public final TextView sex;
    public final TextView size;
    public final TextView surname;
    public final TextView tel;
    public final View userNameEdit;
    public final TextView weight;

    /**
     * Parameters come in the same order as the fields, and each one is stored exactly as given,
     * null included.
     */
    public ProfileBinding(LinearLayout rootView, TextView age, ImageView avatar, LinearLayout editEmailAndTel, TextView email,
            TextView givenName, TextView height, TimestampAdjustingOutput include, TextView nickname, Button resetPassword,
            LinearLayout rowBirthday, LinearLayout rowHeight, LinearLayout rowSex, LinearLayout rowSize,
            LinearLayout rowWeight, TextView sex, TextView size, TextView surname, TextView tel, LinearLayout userNameEdit,
            TextView weight) {
        this.rootView = rootView;
        this.age = age;
        this.avatar = avatar;
        this.editEmailAndTel = editEmailAndTel;
        this.email = email;
        this.givenName = givenName;
        this.height = height;
        this.include = include;
        this.nickname = nickname;
        this.resetPassword = resetPassword;
        this.rowBirthday = rowBirthday;
        this.rowHeight = rowHeight;
        this.rowSex = rowSex;
        this.rowSize = rowSize;
        this.rowWeight = rowWeight;
        this.sex = sex;
        this.size = size;
        this.surname = surname;
        this.tel = tel;
        this.userNameEdit = userNameEdit;
        this.weight = weight;
    }
}
