/*
 * Shows and edits the signed-in member's profile. inflateLayout builds a ProfileBinding from
 * activity_profile, wires the toolbar and row click listeners, and then fills the avatar and text
 * fields from the settings held by AppSession. bindProfile rereads those settings on every resume
 * and after some activity results, while onResume also starts one network profile refresh per
 * activity instance. Avatar images come from openCamera or the gallery launcher, and startCrop
 * sends an image through a square crop; all of these go through the launchers created in the
 * constructor. showEditDialog and updateProfile are helpers for editing single fields, with
 * updateProfile sending a ProfileRequest off the main thread.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.selrelia.me.member.R;
import com.yalantis.ucrop.UCropActivity;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.request.member.ProfileRequest;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import unnamed.AppSession;
import unnamed.ActivityLauncher;
import unnamed.CacheStrategy;
import unnamed.CertificateValidator;
import unnamed.CircleTransform;
import unnamed.ConfirmListener;
import unnamed.DebugLog;
import unnamed.DismissListener;
import unnamed.ErrorReporter2;
import unnamed.EventListener;
import unnamed.ImageOptions;
import unnamed.LauncherContract;
import unnamed.MainThreadScheduler;
import unnamed.Preferences;
import unnamed.ProfileBinding;
import unnamed.ProfileClickListener;
import unnamed.ProfileRefreshListener;
import unnamed.ProfileUpdateListener;
import unnamed.ResultCallback;
import unnamed.ProfileResultCallback;
import unnamed.BackgroundSchedulers;
import unnamed.TaskHandler;
import unnamed.TimestampAdjustingOutput;
import unnamed.TransitionFactory;
import unnamed.UserSettings;

/**
 * The superclass declares the inflateLayout hook overridden below and provides registerLauncher,
 * which the constructor uses.
 */
public class ProfileActivity extends EventListener {

    /**
     * The album and camera codes are checked only in onActivityResult, alongside the
     * launcher-based flow.
     */
    private static final int REQUEST_CODE_OPEN_ALBUM = 1001;
    private static final int REQUEST_CODE_OPEN_CAMERA = 1002;
    /**
     * Matched in onRequestPermissionsResult; any other code is ignored there.
     */
    private static final int PERMISSION_REQUEST_CAMERA = 100;
    /**
     * Holds a single entry, the camera permission, and is public so that code outside this class
     * can pass it to a permission request.
     */
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    public ProfileBinding binding;
    /**
     * Set by openCamera to the MediaStore entry the camera app is told to write into; it stays
     * null until openCamera has run with a camera app available.
     */
    public Uri cameraImageUri;
    public Dialog loadingDialog;
    public Dialog confirmDialog;
    /**
     * Guards onResume so that the network refresh runs at most once for this activity instance,
     * even though the activity may resume many times.
     */
    public boolean profileRefreshed;
    /**
     * Eight size labels in ascending order, from XXS to XXXL.
     */
    public static final List<String> SIZE_LABELS = Arrays.asList("XXS", "XS", "S", "M", "L", "XL", "XXL", "XXXL");

    public final ActivityLauncher galleryLauncher;
    public final ActivityLauncher cropLauncher;
    public final ActivityLauncher cameraLauncher;
    public final ActivityLauncher permissionLauncher;

    /**
     * All four launchers are created in the constructor, so they already exist before any method
     * that launches them can run. Each one pairs a ProfileResultCallback, bound to this activity
     * with a mode byte, with a LauncherContract. The crop, camera and permission launchers share
     * contract mode 3.
     */
    public ProfileActivity() {
        galleryLauncher = registerLauncher(new ProfileResultCallback(this, (byte) 0), new LauncherContract((byte) 0));
        cropLauncher = registerLauncher(new ProfileResultCallback(this, (byte) 2), new LauncherContract((byte) 3));
        cameraLauncher = registerLauncher(new ProfileResultCallback(this, (byte) 5), new LauncherContract((byte) 3));
        permissionLauncher = registerLauncher(new ProfileResultCallback(this, (byte) 6), new LauncherContract((byte) 3));
    }

    /**
     * Copies the current session settings into the text fields without any network call, so it is
     * cheap enough to call again on every resume. Sex 0 is shown as female and any other value as
     * male. Height and weight of zero or less show an empty field instead of "0cm" or "0kg".
     */
    public final void bindProfile() {
        UserSettings settings = AppSession.instance().getSettings();
        binding.nickname.setText(settings.name);
        binding.surname.setText(settings.surname);
        binding.givenName.setText(settings.givenName);
        binding.sex.setText(getString(settings.sex == 0 ? R.string.female : R.string.male));
        binding.age.setText(formatBirthday(settings.birthday));
        binding.height.setText(settings.height <= 0 ? "" : settings.height + "cm");
        binding.weight.setText(settings.currentWeight <= 0 ? "" : settings.currentWeight + "kg");
        binding.size.setText(settings.size);
        binding.email.setText(settings.email);
        binding.tel.setText(settings.tel);
    }

    /**
     * Picks the avatar source in priority order: a cached bitmap that has not been recycled, then
     * a remote URL, then the gender default drawable. The same default is also passed as the
     * placeholder and the error image, so a slow or failed load still shows it.
     */
    public final void loadAvatar(UserSettings settings) {
        int defaultAvatar = settings.sex == 0
                ? R.drawable.gender_female
                : R.drawable.gender_male;
        Bitmap localAvatar = settings.avatarBitmap;
        // A recycled bitmap cannot be drawn, so it falls through to the URL path instead of being
        // handed to Glide.
        if (localAvatar != null && !localAvatar.isRecycled()) {
            Glide.get(this)
                    .requestManager(this)
                    .as(Drawable.class)
                    .load(localAvatar)
                    .apply(new ImageOptions().diskCacheStrategy(CacheStrategy.DATA))
                    .apply(ImageOptions.transformOf(new CircleTransform()))
                    .placeholder(defaultAvatar)
                    .error(defaultAvatar)
                    .into(binding.avatar);
            return;
        }
        String avatarUrl = settings.avatarUrl;
        // A null or blank URL, or the literal text "null" in any case and ignoring surrounding
        // spaces, counts as no avatar and shows the default resource directly without starting a
        // Glide request.
        if (avatarUrl == null || avatarUrl.trim().isEmpty() || "null".equalsIgnoreCase(avatarUrl.trim())) {
            binding.avatar.setImageResource(defaultAvatar);
            return;
        }
        Glide.get(this)
                .requestManager(this)
                .as(Drawable.class)
                .load(avatarUrl)
                .apply(ImageOptions.transformOf(new CircleTransform()))
                .transition(new TransitionFactory((byte) 1))
                .placeholder(defaultAvatar)
                .error(defaultAvatar)
                .into(binding.avatar);
    }

    /**
     * Creates an empty MediaStore image entry named after the current time in milliseconds, for
     * example "1700000000000.jpg", and asks the camera app to write its full-size photo there. The
     * result arrives through cameraLauncher.
     */
    public final void openCamera() {
        DebugLog.log("启动相机");

        // The File is used only to build the display name; the photo itself is written through the
        // content URI inserted below.
        File photoFile = new File(
                getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                System.currentTimeMillis() + ".jpg"
        );

        Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Checks that some app can handle the capture intent before inserting a MediaStore row, so
        // no empty entry is created when no camera app exists.
        if (takePhoto.resolveActivity(getPackageManager()) != null) {

            ContentValues values = new ContentValues(2);
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, photoFile.getName());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            cameraImageUri = getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    values
            );

            // Passing EXTRA_OUTPUT makes the camera app save the image to cameraImageUri instead
            // of returning a thumbnail in the result intent.
            takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);


            cameraLauncher.launch(takePhoto);

        } else {
            Log.e("ProfileActivity", "没有相机应用可以处理该 Intent");
            Toast.makeText(this, "未找到可用的相机应用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds a uCrop intent by hand from its extra keys. The crop is locked to a 1:1 ratio, scaled
     * to at most 300 by 300 pixels, and saved as a JPEG at quality 90. The output goes to a new
     * file in the app cache directory named with the current time, so repeated crops do not
     * overwrite one another.
     */
    public final void startCrop(Uri sourceUri) {
        Uri destinationUri = Uri.fromFile(
                new File(getCacheDir(), "avatar_crop_" + System.currentTimeMillis() + ".jpg"));

        Intent intent = new Intent();
        Bundle basicOptions = new Bundle();
        basicOptions.putParcelable("com.yalantis.ucrop.InputUri", sourceUri);
        basicOptions.putParcelable("com.yalantis.ucrop.OutputUri", destinationUri);
        basicOptions.putFloat("com.yalantis.ucrop.AspectRatioX", 1f);
        basicOptions.putFloat("com.yalantis.ucrop.AspectRatioY", 1f);
        basicOptions.putInt("com.yalantis.ucrop.MaxSizeX", 300);
        basicOptions.putInt("com.yalantis.ucrop.MaxSizeY", 300);

        Bundle extraOptions = new Bundle();
        extraOptions.putInt("com.yalantis.ucrop.CompressionQuality", 90);
        extraOptions.putBoolean("com.yalantis.ucrop.HideBottomControls", false);
        extraOptions.putBoolean("com.yalantis.ucrop.FreeStyleCrop", false);

        // The two bundles are merged into one before being attached, so the intent carries every
        // option in a single set of extras.
        basicOptions.putAll(extraOptions);

        intent.setClass(this, UCropActivity.class);
        intent.putExtras(basicOptions);
        cropLauncher.launch(intent);
    }

    /**
     * Runs the profile update request on the BackgroundSchedulers IO scheduler and switches to the
     * main thread before either listener runs, so the listeners can touch views. Both listeners
     * share the same task handler and differ only in their mode byte.
     */
    public final void updateProfile(ProfileRequest request, TaskHandler taskHandler) {
        MemberApiLegacyFacade.profileFieldUpdate(this, AppSession.instance().token, request)
                .subscribeOn(BackgroundSchedulers.IO)
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(
                        new ProfileUpdateListener(this, taskHandler, (byte) 0),
                        new ProfileUpdateListener(this, taskHandler, (byte) 1)
                );
    }

    /**
     * The hint argument is placed as the editable starting text, not as a greyed-out hint, and the
     * cursor is moved to its end. For example, hint "170" puts the cursor at position 3. hint must
     * not be null, because its length is read.
     */
    public final void showEditDialog(String title, String hint, int inputType, ResultCallback resultCallback) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_input_single);
        // A transparent window background lets the dialog layout's own background show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
        EditText input = dialog.findViewById(R.id.dialog_input);
        TextView cancel = dialog.findViewById(R.id.dialog_cancel);
        TextView confirm = dialog.findViewById(R.id.dialog_confirm);

        dialogTitle.setText(title);
        input.setInputType(inputType);
        input.setText(hint);
        input.setSelection(hint.length());

        cancel.setOnClickListener(new DismissListener(dialog, (byte) 7));
        // The confirm listener receives the input field, the dialog and the callback, so reading
        // the entered text and dismissing the dialog happen there.
        confirm.setOnClickListener(new ConfirmListener(this, input, dialog, resultCallback, (byte) 1));

        dialog.show();
    }

    /**
     * Only index 1 gives the first layout and text the selected look. Any other index swaps the
     * styles, so that selectedLayout gets the plain background and gray text while
     * unselectedLayout gets the selected background and theme color. For example, index 0
     * highlights the second option.
     */
    public final void highlightOption(LinearLayout selectedLayout, LinearLayout unselectedLayout,
                                      TextView selectedText, TextView unselectedText, int index) {
        selectedLayout.setBackgroundResource(
                index == 1 ? R.drawable.bg_form_field_selected : R.drawable.bg_form_field);
        unselectedLayout.setBackgroundResource(
                index == 1 ? R.drawable.bg_form_field : R.drawable.bg_form_field_selected);
        selectedText.setTextColor(getColor(index == 1 ? R.color.theme : R.color.selrelia_gray_340));
        unselectedText.setTextColor(getColor(index == 1 ? R.color.selrelia_gray_340 : R.color.theme));
    }

    /**
     * Treats the int as packed YYYYMMDD digits. For example, 19900315 becomes 1990 (value /
     * 10000), 03 ((value / 100) % 100) and 15 (value % 100), giving "1990-03-15". Zero or negative
     * values give an empty string. Locale.US keeps the digits ASCII whatever the device locale is.
     */
    public static String formatBirthday(int value) {
        if (value <= 0) return "";
        return String.format(
                Locale.US,
                "%04d-%02d-%02d",
                value / 10_000,
                (value / 100) % 100,
                value % 100
        );
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Rebinds the fields when either of the two request codes comes back, or when any request
        // returns RESULT_OK.
        if (requestCode == REQUEST_CODE_OPEN_ALBUM
                || requestCode == REQUEST_CODE_OPEN_CAMERA
                || resultCode == RESULT_OK) {
            bindProfile();
        }
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults array is treated as a denial, and only the first entry is read,
        // which matches the single permission in CAMERA_PERMISSIONS.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        } else {
            Toast.makeText(this, "需要相机权限才能拍照", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The fields are rebound from local settings first, so that values changed elsewhere show
        // at once, before any refresh completes.
        bindProfile();
        if (profileRefreshed || isFinishing()) {
            return;
        }
        // The flag is set before the refresh starts, so that another resume while the request is
        // still pending does not start a second one.
        profileRefreshed = true;
        Log.d("ProfileActivity", "refresh profile onResume");
        AppSession.instance().refreshProfile(this, new ProfileRefreshListener(this, (byte) 1));
    }

    /**
     * Every view lookup first stores its id in i, so when a lookup returns null, i still names the
     * first view that is missing and the report at the end names that resource. The root view is
     * cast to LinearLayout, so the layout's root must be one.
     */
    @Override
    public final void inflateLayout() {
        View rootView = getLayoutInflater().inflate(R.layout.activity_profile, null, false);
        int i = R.id.age;
        TextView ageView = Preferences.requireView(rootView, R.id.age);
        if (ageView != null) {
            i = R.id.avatar;
            ImageView avatarView = Preferences.requireView(rootView, R.id.avatar);
            if (avatarView != null) {
                i = R.id.edit_email_and_tel;
                LinearLayout editEmailAndTelView = Preferences.requireView(rootView, R.id.edit_email_and_tel);
                if (editEmailAndTelView != null) {
                    i = R.id.email;
                    TextView emailView = Preferences.requireView(rootView, R.id.email);
                    if (emailView != null) {
                        i = R.id.given_name;
                        TextView givenNameView = Preferences.requireView(rootView, R.id.given_name);
                        if (givenNameView != null) {
                            i = R.id.height;
                            TextView heightView = Preferences.requireView(rootView, R.id.height);
                            if (heightView != null) {
                                i = R.id.include;
                                View includeView = Preferences.requireView(rootView, R.id.include);
                                if (includeView != null) {
                                    TimestampAdjustingOutput toolbarHeader = TimestampAdjustingOutput.bind(includeView);
                                    i = R.id.nickname;
                                    TextView nicknameView = Preferences.requireView(rootView, R.id.nickname);
                                    if (nicknameView != null) {
                                        i = R.id.reset_password;
                                        Button resetPasswordButton = Preferences.requireView(rootView, R.id.reset_password);
                                        if (resetPasswordButton != null) {
                                            i = R.id.row_birthday;
                                            LinearLayout birthdayRowView = Preferences.requireView(rootView, R.id.row_birthday);
                                            if (birthdayRowView != null) {
                                                i = R.id.row_height;
                                                LinearLayout heightRowView = Preferences.requireView(rootView, R.id.row_height);
                                                if (heightRowView != null) {
                                                    i = R.id.row_sex;
                                                    LinearLayout sexRowView = Preferences.requireView(rootView, R.id.row_sex);
                                                    if (sexRowView != null) {
                                                        i = R.id.row_size;
                                                        LinearLayout sizeRowView = Preferences.requireView(rootView, R.id.row_size);
                                                        if (sizeRowView != null) {
                                                            i = R.id.row_weight;
                                                            LinearLayout weightRowView = Preferences.requireView(rootView, R.id.row_weight);
                                                            if (weightRowView != null) {
                                                                i = R.id.sex;
                                                                TextView sexView = Preferences.requireView(rootView, R.id.sex);
                                                                if (sexView != null) {
                                                                    i = R.id.size;
                                                                    TextView sizeView = Preferences.requireView(rootView, R.id.size);
                                                                    if (sizeView != null) {
                                                                        i = R.id.surname;
                                                                        TextView surnameView = Preferences.requireView(rootView, R.id.surname);
                                                                        if (surnameView != null) {
                                                                            i = R.id.tel;
                                                                            TextView telView = Preferences.requireView(rootView, R.id.tel);
                                                                            if (telView != null) {
                                                                                i = R.id.user_name_edit;
                                                                                LinearLayout userNameEditView = Preferences.requireView(rootView, R.id.user_name_edit);
                                                                                if (userNameEditView != null) {
                                                                                    i = R.id.weight;
                                                                                    TextView weightView = Preferences.requireView(rootView, R.id.weight);
                                                                                    if (weightView != null) {
                                                                                        // The binding must be assigned before setupToolbar
                                                                                        // and the listeners below, since they all read from
                                                                                        // it.
                                                                                        binding = new ProfileBinding((LinearLayout) rootView, ageView, avatarView, editEmailAndTelView, emailView, givenNameView, heightView, toolbarHeader, nicknameView, resetPasswordButton, birthdayRowView, heightRowView, sexRowView, sizeRowView, weightRowView, sexView, sizeView, surnameView, telView, userNameEditView, weightView);
                                                                                        setContentView(rootView);
                                                                                        CertificateValidator.applyWindowInsets(this, binding.rootView);
                                                                                        setupToolbar();
                                                                                        binding.editEmailAndTel.setOnClickListener(new ProfileClickListener(this, (byte) 13));
                                                                                        binding.resetPassword.setOnClickListener(new ProfileClickListener(this, (byte) 14));
                                                                                        binding.userNameEdit.setOnClickListener(new ProfileClickListener(this, (byte) 15));
                                                                                        binding.avatar.setOnClickListener(new ProfileClickListener(this, (byte) 0));
                                                                                        binding.rowSize.setOnClickListener(new ProfileClickListener(this, (byte) 1));
                                                                                        binding.rowSex.setOnClickListener(new ProfileClickListener(this, (byte) 2));
                                                                                        binding.rowBirthday.setOnClickListener(new ProfileClickListener(this, (byte) 3));
                                                                                        binding.rowHeight.setOnClickListener(new ProfileClickListener(this, (byte) 4));
                                                                                        binding.rowWeight.setOnClickListener(new ProfileClickListener(this, (byte) 11));
                                                                                        // The avatar is loaded once here, while onResume
                                                                                        // only rebinds the text fields.
                                                                                        loadAvatar(AppSession.instance().getSettings());
                                                                                        bindProfile();
                                                                                        return;
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; the binding stays unset and no content
        // view is set.
        ErrorReporter2.report("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }

    /**
     * Fills the shared toolbar include with the profile title, a logout icon on the right and a
     * back arrow on the left, each with its own ProfileClickListener mode (10 and 12).
     */
    private void setupToolbar() {
        ((TextView) binding.include.title).setText(getResources().getText(R.string.my_user_profile));
        ((TextView) binding.include.title).setTextColor(getColor(R.color.selrelia_gray_360));
        ((TextView) binding.include.title).setVisibility(View.VISIBLE);

        ((ImageView) binding.include.rightIcon).setImageResource(R.drawable.ic_logout);
        ((ImageView) binding.include.rightIcon).setVisibility(View.VISIBLE);
        ((ImageView) binding.include.rightIcon).setOnClickListener(new ProfileClickListener(this, (byte) 10));

        ((ImageView) binding.include.leftIcon).setImageResource(R.drawable.ic_back_arrow);
        ((ImageView) binding.include.leftIcon).setVisibility(View.VISIBLE);
        ((ImageView) binding.include.leftIcon).setOnClickListener(new ProfileClickListener(this, (byte) 12));
    }

}
