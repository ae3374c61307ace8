/*
 * Runs the password-retrieval screen. initLayout inflates the layout and requires eight views,
 * builds a ScreenBinding, sets up the header and click listeners, and then uses a stored deadline
 * to decide whether the confirm button starts enabled or a countdown is posted on a main-looper
 * handler. The deadline is kept between visits under the key nextCodeEligibleTimeMillis. onStop
 * writes it from remainingSeconds, and initLayout reads it back and turns it into whole seconds
 * again. onDestroy removes any pending countdownRunnable.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selrelia.me.member.R;

import unnamed.BaseActivity;
import unnamed.CertificateValidator;
import unnamed.ChronoRunnable;
import unnamed.ErrorReporter2;
import unnamed.FeedbackInfo;
import unnamed.LoadingDialog;
import unnamed.RetrieveClickListener;
import unnamed.ScreenBinding;
import unnamed.TimestampAdjustingOutput;

// 找回密码界面，带获取验证码的倒计时
public class RetrievePasswordActivity extends BaseActivity {
    public static final int zeroDefault;
    /**
     * Assigned only when every required view is found. Its first, third and fifth slots hold the
     * confirm button, the header include and the countdown row.
     */
    public ScreenBinding binding;
    public LoadingDialog loadingDialog;
    /**
     * Whole seconds left before the confirm button may be used again. It is set in initLayout from
     * the stored deadline, and onStop saves it only while it is above zero.
     */
    public int remainingSeconds;
    /**
     * Created in initLayout on the main looper, so it stays null when a required view is absent
     * and initLayout returns early.
     */
    public Handler handler;
    public ChronoRunnable countdownRunnable;

    static {
        zeroDefault = 0;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Both fields are still null if initLayout reported a missing view and returned before
        // creating them.
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Nothing is written when remainingSeconds is zero or less, so any deadline stored earlier
        // is left as it is.
        if (remainingSeconds > 0) {
            long now = System.currentTimeMillis();
            // Turns the remaining seconds into an absolute wall-clock deadline; the 1000L literal
            // keeps the product in long arithmetic. Example: 45 seconds left at time T gives T +
            // 45000.
            long nextEligible = remainingSeconds * 1000L + now;
            FeedbackInfo.editor.putLong("nextCodeEligibleTimeMillis", nextEligible);
            FeedbackInfo.editor.commit();
        }
    }

    @Override
    public final void initLayout() {
        View view = getLayoutInflater().inflate(R.layout.activity_retrieve_password, null, false);
        // id always names the view about to be looked up, so when a lookup returns null the report
        // at the end names exactly that view.
        int id = R.id.confirm;
        Button confirm = (Button) FeedbackInfo.findViewOrNull(view, R.id.confirm);
        if (confirm != null) {
            id = R.id.email;
            EditText email = (EditText) FeedbackInfo.findViewOrNull(view, R.id.email);
            if (email != null) {
                id = R.id.email_label;
                // The email label is only checked for presence; it is not passed to the binding.
                if ((TextView) FeedbackInfo.findViewOrNull(view, R.id.email_label) != null) {
                    id = R.id.include;
                    View includeView = FeedbackInfo.findViewOrNull(view, R.id.include);
                    if (includeView != null) {
                        // The header include is wrapped by TimestampAdjustingOutput.bind, whose
                        // titleView and backButton are configured after setContentView.
                        TimestampAdjustingOutput include = TimestampAdjustingOutput.bind(includeView);
                        id = R.id.remaining_time;
                        TextView remainingTime = (TextView) FeedbackInfo.findViewOrNull(view, R.id.remaining_time);
                        if (remainingTime != null) {
                            id = R.id.remaining_time_group;
                            LinearLayout remainingTimeGroup = (LinearLayout) FeedbackInfo.findViewOrNull(view,
                                    R.id.remaining_time_group);
                            if (remainingTimeGroup != null) {
                                id = R.id.username;
                                EditText username = (EditText) FeedbackInfo.findViewOrNull(view, R.id.username);
                                if (username != null) {
                                    id = R.id.username_label;
                                    if ((TextView) FeedbackInfo.findViewOrNull(view, R.id.username_label) != null) {
                                        LinearLayout root;
                                        // Constructor order fixes the slots: root, then confirm,
                                        // email, include, remainingTime, remainingTimeGroup and
                                        // username as first to sixth.
                                        binding = new ScreenBinding(root = (LinearLayout) view, confirm, email, include,
                                                remainingTime, remainingTimeGroup, username);
                                        // The view was inflated without a parent, and it becomes
                                        // the window content here, before insets are applied to
                                        // the same root.
                                        setContentView(root);
                                        CertificateValidator.applyWindowInsets(this, (LinearLayout) binding.root);
                                        ((TextView) ((TimestampAdjustingOutput) binding.third).titleView)
                                                .setText(getResources().getString(R.string.retrieve_password));
                                        ((TextView) ((TimestampAdjustingOutput) binding.third).titleView)
                                                .setTextColor(getColor(R.color.selrelia_gray_360));
                                        ((TextView) ((TimestampAdjustingOutput) binding.third).titleView).setVisibility(View.VISIBLE);
                                        ((ImageView) ((TimestampAdjustingOutput) binding.third).backButton)
                                                .setImageResource(R.drawable.ic_back_arrow);
                                        ((ImageView) ((TimestampAdjustingOutput) binding.third).backButton).setVisibility(View.VISIBLE);
                                        ((ImageView) ((TimestampAdjustingOutput) binding.third).backButton)
                                                .setOnClickListener(new RetrieveClickListener(this, (byte) 0));
                                        ((Button) binding.first).setOnClickListener(new RetrieveClickListener(this, (byte) 1));
                                        FeedbackInfo.initSystemBars(this);
                                        // A missing key yields 0, which is never later than now,
                                        // so a first visit starts with the button enabled.
                                        long nextEligible = FeedbackInfo.prefs.getLong("nextCodeEligibleTimeMillis", 0L);
                                        long now = System.currentTimeMillis();
                                        // Runnables posted to this handler run on the main thread,
                                        // where the button and countdown row are changed.
                                        handler = new Handler(Looper.getMainLooper());
                                        // Created before the branch, so onDestroy can remove it
                                        // whichever path is taken, even though it is posted only
                                        // when the deadline is still ahead.
                                        countdownRunnable = new ChronoRunnable(this, (byte) 15);
                                        // The deadline was reached or never set: enable the button
                                        // and hide the countdown row.
                                        if (nextEligible <= now) {
                                            ((Button) binding.first).setEnabled(true);
                                            ((LinearLayout) binding.fifth).setVisibility(View.GONE);
                                            return;
                                        }
                                        // Rounds the remaining milliseconds up, so any partial
                                        // second counts as a full one. Example: a deadline 4300 ms
                                        // ahead gives ceil(4.3) = 5 seconds.
                                        remainingSeconds = (int) Math.ceil((nextEligible - now) / 1000.0);
                                        ((Button) binding.first).setEnabled(false);
                                        ((LinearLayout) binding.fifth).setVisibility(View.VISIBLE);
                                        // Starts the countdown on the main thread, with the button
                                        // disabled and the row shown.
                                        handler.post(countdownRunnable);
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the last recorded id
        // into its resource name for the report.
        ErrorReporter2.report("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
