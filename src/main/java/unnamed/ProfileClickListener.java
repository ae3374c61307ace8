/*
 * onClick opens another screen, closes this one, or shows a dialog for one field. The chosen value
 * comes back to accept, which checks it, builds a ProfileRequest with only that field set, keeps
 * the settings form of the value in pending, and calls updateProfile with this listener. onSaved
 * then copies pending into the settings, picking the field by the same kind. Each instance
 * therefore serves one row and holds one pending value at a time.
 */
package unnamed;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.request.member.ProfileRequest;
import dev.selrelia.mobile.android.ui.activity.ContactInformationActivity;
import dev.selrelia.mobile.android.ui.activity.EditNameActivity;
import dev.selrelia.mobile.android.ui.activity.NewLoginActivity;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;
import dev.selrelia.mobile.android.ui.activity.ResetPasswordActivity;
import dev.selrelia.mobile.android.ui.view.PickerView;

import java.math.BigDecimal;

/**
 * Profile-screen clicks: 0 avatar, 1 size, 2 sex, 3 birthday, 4 height, 11 weight, 10 log out,
 * 12 back, 13 contact information, 14 reset password, 15 name. For a field it also takes the
 * chosen value (accept), sends the update and, once saved (onSaved), writes it into the
 * settings.
 */
public final class ProfileClickListener implements View.OnClickListener, ResultCallback, TaskHandler {
    public final ProfileActivity activity;
    public final byte kind;
    /**
     * Set by accept just before the update is sent and read by onSaved; it is a String for size
     * and an Integer for the other fields.
     */
    private Object pending;

    public ProfileClickListener(ProfileActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        UserSettings settings = AppSession.instance().getSettings();
        switch (kind) {
            case 0:
                new AlertDialog.Builder(activity).setItems(new CharSequence[] {activity.getString(R.string.gallery),
                        activity.getString(R.string.camera)}, (dialog, which) -> {
                    if (which == 0) {
                        // Choice 0 opens the gallery for any image; choice 1 opens the camera if
                        // permission is already granted, and otherwise asks for it with request
                        // code 100.
                        activity.galleryLauncher.launch("image/*");
                    } else if (activity.checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        activity.openCamera();
                    } else {
                        activity.requestPermissions(ProfileActivity.CAMERA_PERMISSIONS, 100);
                    }
                }).show();
                break;
            case 1: {
                // A one-element array lets the lambda record the picker's last selection; it stays
                // null until the picker reports one, and OK passes it to accept.
                String[] chosen = new String[1];
                PickerView picker = new PickerView(activity, null);
                picker.setMinimumHeight(activity.getResources().getDimensionPixelSize(R.dimen.picker_height));
                picker.setOnSelectListener(item -> chosen[0] = item);
                picker.setData(ProfileActivity.SIZE_LABELS);
                new AlertDialog.Builder(activity).setTitle(R.string.size).setView(picker)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> accept(chosen[0])).show();
                break;
            }
            case 2:
                // The item's index goes to accept as an Integer, the type its sex branch casts to.
                new AlertDialog.Builder(activity).setItems(new CharSequence[] {activity.getString(R.string.female),
                        activity.getString(R.string.male)}, (dialog, which) -> accept(which)).show();
                break;
            case 3:
                // The dialog is prefilled with the current value, or left empty when that value is
                // 0 or less, and is given this listener.
                activity.showEditDialog(activity.getString(R.string.birthday_hint), settings.birthday > 0
                        ? String.valueOf(settings.birthday) : "", InputType.TYPE_CLASS_NUMBER, this);
                break;
            case 4:
                activity.showEditDialog(activity.getString(R.string.height_hint), settings.height > 0
                        ? String.valueOf(settings.height) : "", InputType.TYPE_CLASS_NUMBER, this);
                break;
            case 11:
                // Decimal input is allowed only for weight, because accept reads weight as a
                // BigDecimal.
                activity.showEditDialog(activity.getString(R.string.weight_hint), settings.currentWeight > 0
                        ? String.valueOf(settings.currentWeight) : "",
                        InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, this);
                break;
            case 10:
                new AlertDialog.Builder(activity).setMessage(R.string.logout_confirm)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                            AppSession.getInstance().clear(activity);
                            // NEW_TASK with CLEAR_TASK removes every activity of the task, so Back
                            // cannot return to the profile after logging out.
                            activity.startActivity(new Intent(activity, NewLoginActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            activity.finish();
                        }).show();
                break;
            case 12:
                activity.finish();
                break;
            case 13:
                activity.startActivity(new Intent(activity, ContactInformationActivity.class));
                break;
            case 14:
                activity.startActivity(new Intent(activity, ResetPasswordActivity.class));
                break;
            // Any kind not listed, 15 included, opens the name editor.
            default:
                activity.startActivity(new Intent(activity, EditNameActivity.class));
                break;
        }
    }

    /** The chosen value of this row's field: checked, then sent as a profile update. */
    @Override
    public void accept(Object value) {
        ProfileRequest request = new ProfileRequest();
        // Each parse or range failure below is a RuntimeException caught after the branches, so
        // invalid input never sends an update.
        try {
            if (kind == 1) {
                request.size = (String) value;
            } else if (kind == 2) {
                // Choice 0 is female (sex 0, sent as 2), 1 is male.
                request.sex = (Integer) value == 0 ? 2 : 1;
                value = (Integer) value == 0 ? 0 : 1;
            } else if (kind == 3) {
                int birthday = Integer.parseInt((String) value);
                // Builds the date only to reject impossible ones: 19900415 splits into 1990, 4 and
                // 15 and passes, while 19900431 has no April 31 and throws.
                java.time.LocalDate.of(birthday / 10000, birthday / 100 % 100, birthday % 100);
                // The year must lie between 1900 and the current year.
                if (birthday / 10000 < 1900 || java.time.LocalDate.now().getYear() < birthday / 10000) {
                    throw new NumberFormatException();
                }
                request.birthday = birthday;
                value = birthday;
            } else if (kind == 4) {
                int height = Integer.parseInt((String) value);
                // Zero and negative heights are rejected in the same way as unparsable text.
                if (height <= 0) {
                    throw new NumberFormatException();
                }
                request.height = height;
                value = height;
            } else {
                BigDecimal weight = new BigDecimal((String) value);
                if (weight.signum() <= 0) {
                    throw new NumberFormatException();
                }
                // The request carries weight in thousandths and the settings in whole units, so
                // "62.5" is sent as 62500 and stored as 63.
                request.initialWeight = Math.round(weight.doubleValue() * 1000);
                value = (int) Math.round(weight.doubleValue());
            }
        } catch (RuntimeException e) {
            // The birthday has its own message, and every other kind shares the height-and-weight
            // one.
            Toast.makeText(activity, kind == 3 ? R.string.birthday_invalid : R.string.input_height_weight,
                    Toast.LENGTH_SHORT).show();
            return;
        }
        // pending has to be set before updateProfile, because the update's result ends up in
        // onSaved, which reads it.
        pending = value;
        activity.updateProfile(request, this);
    }

    @Override
    public void onSaved(boolean success) {
        // The field is chosen by kind in the same order as in accept, and pending is cast to the
        // type accept stored.
        UserSettings settings = AppSession.instance().getSettings();
        if (kind == 1) {
            settings.size = (String) pending;
        } else if (kind == 2) {
            settings.sex = (Integer) pending;
        } else if (kind == 3) {
            settings.setBirthday((Integer) pending);
        } else if (kind == 4) {
            settings.height = (Integer) pending;
        } else {
            settings.currentWeight = (Integer) pending;
        }
    }
}
