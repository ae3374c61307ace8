/*
 * One click listener class serves the rows of a profile tab, and the type byte given at
 * construction picks the row. Types 0, 1 and anything above 3 open screens directly. Types 2 and 3
 * fetch from the member API on an I/O scheduler and handle the result on the main thread, showing
 * a language picker or a version toast, with server error responses sent to ErrorPresenter.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selrelia.me.member.R;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import dev.selrelia.mobile.android.network.member.ApiResponse;
import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;
import dev.selrelia.mobile.android.response.member.LocaleOption;
import dev.selrelia.mobile.android.response.member.VersionStatus;
import dev.selrelia.mobile.android.ui.activity.AboutSelreliaActivity;
import dev.selrelia.mobile.android.ui.activity.ProfileActivity;
import dev.selrelia.mobile.android.ui.activity.WebActivity;

/**
 * Mine tab rows: 0 edit profile, 1 about, 2 language (the served locales, or follow the system;
 * the screen is rebuilt in the new language), 3 update check, 4 user agreement.
 */
public final class MineClickListener implements View.OnClickListener {
    public final MineFragment fragment;
    public final byte type;

    public MineClickListener(MineFragment fragment, byte type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View view) {
        Activity activity = fragment.getActivity();
        // With no host activity, as when the fragment is detached, the click does nothing.
        if (activity == null) {
            return;
        }
        switch (type) {
            case 0:
                activity.startActivity(new Intent(activity, ProfileActivity.class));
                return;
            case 1:
                activity.startActivity(new Intent(activity, AboutSelreliaActivity.class));
                return;
            case 2:
                // A request that fails outright, as opposed to an error response, only shows a
                // network toast.
                MemberApiLegacyFacade.locales(activity, AppSession.getInstance().token).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread())
                        .subscribe((Consumer<Object>) value -> showLanguages(activity, (ApiResponse) value),
                                (Consumer<Object>) error -> networkError(activity));
                return;
            case 3:
                // Failures of the version request go to a TaskCallback instead of networkError.
                MemberApiLegacyFacade.version(activity).subscribeOn(BackgroundSchedulers.IO).observeOn(MainThreadScheduler.mainThread())
                        .subscribe((Consumer<Object>) value -> showVersion(activity, (ApiResponse) value),
                                new TaskCallback(null, activity, (byte) 1));
                return;
            // Every type other than 0 to 3 ends up here, not only 4.
            default:
                activity.startActivity(new Intent(activity, WebActivity.class).putExtra("article_key", "agreement-user")
                        .putExtra("title_res", R.string.user_contract));
        }
    }

    private static void networkError(Activity activity) {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, R.string.network_anomaly, Toast.LENGTH_SHORT).show();
        }
    }

    private static void showLanguages(Activity activity, ApiResponse response) {
        if (!response.isSuccess() || response.data == null) {
            ErrorPresenter.show(activity, response.message, response.code);
            return;
        }
        List<String> tags = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A null tag goes first for following the system, so the dialog's index picks the same row
        // in tags and names; for example, two server locales give three rows, and row 0 passes
        // null.
        tags.add(null);
        names.add(activity.getString(R.string.language_follow_system));
        for (Object item : (List) response.data) {
            LocaleOption option = (LocaleOption) item;
            tags.add(option.localeTag);
            // A locale without a display name is listed by its tag.
            names.add(option.displayName != null ? option.displayName : option.localeTag);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.language)
                .setItems(names.toArray(new String[0]), (dialog, which) -> {
                    // Stores the choice before running the ActivityRecreateTask, so the new locale
                    // is already set when that task runs.
                    LocaleHelper.setLocale(tags.get(which), names.get(which));
                    new ActivityRecreateTask(activity, (byte) 0).run();
                }).show();
    }

    private static void showVersion(Activity activity, ApiResponse response) {
        // A failed response, or one without data, shows the server's message and code instead of a
        // toast.
        if (!response.isSuccess() || response.data == null) {
            ErrorPresenter.show(activity, response.message, response.code);
            return;
        }
        VersionStatus status = (VersionStatus) response.data;
        // Shows one message when the server reports the latest version, otherwise a message filled
        // with the newer version string.
        Toast.makeText(activity, status.latest ? activity.getString(R.string.version_latest)
                : activity.getString(R.string.version_new, status.latestVersion), Toast.LENGTH_SHORT).show();
    }
}
