/*
 * Handles the activity results of the profile screen, picked by kind. A picked gallery Uri (kind
 * 0) or an OK camera result (kind 5) starts cropping. An OK permission result (kind 6) opens the
 * camera. Any other OK result is treated as a finished crop and its image file is uploaded as the
 * avatar.
 */
package unnamed;

import android.app.Activity;
import android.net.Uri;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;

import java.io.File;

/**
 * Activity results of the profile screen: 0 the gallery's picked image and 5 the camera's photo
 * go to the crop screen; 2 the cropped avatar is uploaded; 6 the camera starts once allowed.
 */
public final class ProfileResultCallback implements ResultCallback {
    public final ProfileActivity activity;
    public final byte kind;

    public ProfileResultCallback(ProfileActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        // Kind 0 gets a bare Uri rather than ActivityResultData; null means nothing was picked.
        if (kind == 0) {
            if (value != null) {
                activity.startCrop((Uri) value);
            }
            return;
        }
        ActivityResultData result = (ActivityResultData) value;
        // Cancelled or failed results are dropped for every kind except 0.
        if (result.resultCode != Activity.RESULT_OK) {
            return;
        }
        if (kind == 5) {
            // The photo goes to cameraImageUri, so the returned intent is not read.
            activity.startCrop(activity.cameraImageUri);
        } else if (kind == 6) {
            activity.openCamera();
        } else {
            // This branch takes every kind other than 0, 5 and 6; the output Uri comes from the
            // crop screen's result extra.
            Uri output = result.data.getParcelableExtra("com.yalantis.ucrop.OutputUri");
            File file = new File(output.getPath());
            // ResultHandler2 kind 1 receives the success together with the Uri and file;
            // RequestErrorReporter shows a toast on failure.
            MemberApiLegacyFacade.avatarUpload(activity, AppSession.instance().token, new AvatarUpload(file))
                    .subscribeOn(BackgroundSchedulers.IO)
                    .observeOn(MainThreadScheduler.mainThread())
                    .subscribe(new ResultHandler2(activity, output, file, (byte) 1), new RequestErrorReporter((byte) 6));
        }
    }
}
