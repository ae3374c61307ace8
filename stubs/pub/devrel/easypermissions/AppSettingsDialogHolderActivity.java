/*
 * Stand-in for easypermissions' AppSettingsDialogHolderActivity (the app hands it its own
 * unnamed.SettingsDialogConfig, which the served library's dialog does not take): shows the
 * "open app settings" dialog; the positive button opens this app's system settings and comes back
 * with the dialog's request code, the negative one returns RESULT_CANCELED.
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import unnamed.SettingsDialogConfig;

public class AppSettingsDialogHolderActivity extends Activity implements DialogInterface.OnClickListener {
    public static final String EXTRA_APP_SETTINGS = "extra_app_settings";
    private SettingsDialogConfig config;
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        config = getIntent().getParcelableExtra(EXTRA_APP_SETTINGS);
        dialog = new AlertDialog.Builder(this)
                .setCancelable(false)
                .setTitle(config.title)
                .setMessage(config.rationale)
                .setPositiveButton(config.positive, this)
                .setNegativeButton(config.negative, this)
                .show();
    }

    @Override
    public void onClick(DialogInterface d, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(settings, config.requestCode);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        setResult(resultCode, data);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
        super.onDestroy();
    }
}
