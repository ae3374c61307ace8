/*
 * Shows one training record. initLayout inflates the training details layout and looks up 29 views
 * one after another, in alphabetical order of id. It stops at the first absent view and reports
 * that view by resource name. When all the views exist, they go into a TrainingDetailBinding
 * together with the root, the layout becomes the content view, and the header include gets its
 * title, colour and back button. The record comes from the calorieId intent extra. If the extra is
 * present, a training-detail request runs on the IO scheduler and its result or error is delivered
 * on the main-thread scheduler to ResultHandler or RequestErrorReporter. Without it, no request is
 * made.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.network.member.MemberApiLegacyFacade;

import unnamed.AppSession;
import unnamed.BackClickListener;
import unnamed.BaseActivity;
import unnamed.CertificateValidator;
import unnamed.DebugLog;
import unnamed.ErrorReporter2;
import unnamed.RequestErrorReporter;
import unnamed.FeedbackInfo;
import unnamed.ResultHandler;
import unnamed.BackgroundSchedulers;
import unnamed.MainThreadScheduler;
import unnamed.TimestampAdjustingOutput;
import unnamed.TrainingDetailBinding;

public class TrainingDetailActivity extends BaseActivity {
    public static final int zeroDefault;
    /**
     * Null until initLayout finds every required view. The header is reached through
     * binding.include and the root through binding.root.
     */
    public TrainingDetailBinding binding;

    static {
        zeroDefault = 0;
    }

    @Override
    public final void initLayout() {
        // Inflated with no parent and attachToRoot false, so the view stays detached until
        // setContentView takes it. If any lookup fails, nothing from it is shown.
        View view = getLayoutInflater().inflate(R.layout.activity_training_details, null, false);
        // Starts at the first id looked up. Each later step overwrites id just before its lookup,
        // so at any exit id names the view that was absent.
        int id = R.id.copy_training_id;
        // Each result is null-checked and cast to the widget type the binding takes. A view of
        // another type under this id would fail the cast with a ClassCastException rather than
        // fail the null check.
        ImageView copyTrainingId = (ImageView) FeedbackInfo.findViewOrNull(view, R.id.copy_training_id);
        if (copyTrainingId != null) {
            // Reached only when copy_training_id exists; every nested if below likewise runs only
            // after all earlier lookups succeeded.
            id = R.id.detail_mark;
            TextView detailMark = (TextView) FeedbackInfo.findViewOrNull(view, R.id.detail_mark);
            if (detailMark != null) {
                id = R.id.icon_training_mode;
                // icon_training_mode sorts between detail_mark and include, which is why the mode
                // icon is looked up here rather than next to value_training_mode.
                ImageView trainingModeIcon = (ImageView) FeedbackInfo.findViewOrNull(view, R.id.icon_training_mode);
                if (trainingModeIcon != null) {
                    id = R.id.include;
                    // The include is fetched as a plain View and then wrapped; the binding stores
                    // the wrapper, and its titleView and backButton are used later.
                    View includeView = FeedbackInfo.findViewOrNull(view, R.id.include);
                    if (includeView != null) {
                        // The header title and back button set up after setContentView come from
                        // this wrapper object.
                        TimestampAdjustingOutput include = TimestampAdjustingOutput.bind(includeView);
                        id = R.id.row_pause_time;
                        // row_pause_time is a LinearLayout row, separate from the value_pause_time
                        // text found later; both must exist for the screen to load.
                        LinearLayout rowPauseTime = (LinearLayout) FeedbackInfo.findViewOrNull(view, R.id.row_pause_time);
                        if (rowPauseTime != null) {
                            id = R.id.score_progress;
                            // score_progress must be a ProgressBar; it is the only progress widget
                            // among the required views.
                            ProgressBar scoreProgress = (ProgressBar) FeedbackInfo.findViewOrNull(view, R.id.score_progress);
                            if (scoreProgress != null) {
                                id = R.id.value_abs;
                                // From here to value_width, every lookup is a TextView with a
                                // value_ prefix, 23 in all, which brings the total to 29 with the
                                // six views above.
                                TextView valueAbs = (TextView) FeedbackInfo.findViewOrNull(view, R.id.value_abs);
                                if (valueAbs != null) {
                                    id = R.id.value_actual_duration;
                                    TextView valueActualDuration = (TextView) FeedbackInfo.findViewOrNull(view,
                                            R.id.value_actual_duration);
                                    if (valueActualDuration != null) {
                                        // Example: if value_arm is absent, id is R.id.value_arm
                                        // when its lookup returns null, every enclosing if is
                                        // skipped, and the final report names value_arm even when
                                        // views later in the order are also absent.
                                        id = R.id.value_arm;
                                        TextView valueArm = (TextView) FeedbackInfo.findViewOrNull(view, R.id.value_arm);
                                        if (valueArm != null) {
                                            id = R.id.value_back;
                                            TextView valueBack = (TextView) FeedbackInfo.findViewOrNull(view, R.id.value_back);
                                            if (valueBack != null) {
                                                id = R.id.value_breast;
                                                TextView valueBreast = (TextView) FeedbackInfo.findViewOrNull(view,
                                                        R.id.value_breast);
                                                if (valueBreast != null) {
                                                    id = R.id.value_climb;
                                                    TextView valueClimb = (TextView) FeedbackInfo.findViewOrNull(view,
                                                            R.id.value_climb);
                                                    if (valueClimb != null) {
                                                        id = R.id.value_device_sn;
                                                        TextView valueDeviceSn = (TextView) FeedbackInfo.findViewOrNull(view,
                                                                R.id.value_device_sn);
                                                        if (valueDeviceSn != null) {
                                                            id = R.id.value_down;
                                                            TextView valueDown = (TextView) FeedbackInfo.findViewOrNull(view,
                                                                    R.id.value_down);
                                                            if (valueDown != null) {
                                                                id = R.id.value_end_time;
                                                                TextView valueEndTime = (TextView) FeedbackInfo.findViewOrNull(view,
                                                                        R.id.value_end_time);
                                                                if (valueEndTime != null) {
                                                                    id = R.id.value_estimated_duration;
                                                                    TextView valueEstimatedDuration = (TextView) FeedbackInfo
                                                                            .findViewOrNull(view, R.id.value_estimated_duration);
                                                                    if (valueEstimatedDuration != null) {
                                                                        id = R.id.value_freguency;
                                                                        TextView valueFrequency = (TextView) FeedbackInfo
                                                                                .findViewOrNull(view, R.id.value_freguency);
                                                                        if (valueFrequency != null) {
                                                                            id = R.id.value_hip;
                                                                            TextView valueHip = (TextView) FeedbackInfo
                                                                                    .findViewOrNull(view, R.id.value_hip);
                                                                            if (valueHip != null) {
                                                                                id = R.id.value_leg;
                                                                                TextView valueLeg = (TextView) FeedbackInfo
                                                                                        .findViewOrNull(view, R.id.value_leg);
                                                                                if (valueLeg != null) {
                                                                                    // value_off comes before value_on, matching the
                                                                                    // alphabetical id order used throughout the chain.
                                                                                    id = R.id.value_off;
                                                                                    TextView valueOff = (TextView) FeedbackInfo
                                                                                            .findViewOrNull(view, R.id.value_off);
                                                                                    if (valueOff != null) {
                                                                                        id = R.id.value_on;
                                                                                        TextView valueOn = (TextView) FeedbackInfo
                                                                                                .findViewOrNull(view, R.id.value_on);
                                                                                        if (valueOn != null) {
                                                                                            id = R.id.value_pause_time;
                                                                                            TextView valuePauseTime = (TextView) FeedbackInfo
                                                                                                    .findViewOrNull(view, R.id.value_pause_time);
                                                                                            if (valuePauseTime != null) {
                                                                                                id = R.id.value_shoulder;
                                                                                                TextView valueShoulder = (TextView) FeedbackInfo
                                                                                                        .findViewOrNull(view, R.id.value_shoulder);
                                                                                                if (valueShoulder != null) {
                                                                                                // The indentation stops growing from here, but each
                                                                                                // if still sits inside the previous one, so the
                                                                                                // chain behaves the same.
                                                                                                id = R.id.value_start_time;
                                                                                                TextView valueStartTime = (TextView) FeedbackInfo
                                                                                                        .findViewOrNull(view, R.id.value_start_time);
                                                                                                if (valueStartTime != null) {
                                                                                                id = R.id.value_total_energy;
                                                                                                TextView valueTotalEnergy = (TextView) FeedbackInfo
                                                                                                        .findViewOrNull(view, R.id.value_total_energy);
                                                                                                if (valueTotalEnergy != null) {
                                                                                                // value_training_id and value_training_mode are text
                                                                                                // views; the copy icon and mode icon beside them
                                                                                                // were looked up at the start of the chain.
                                                                                                id = R.id.value_training_id;
                                                                                                TextView valueTrainingId = (TextView) FeedbackInfo
                                                                                                        .findViewOrNull(view, R.id.value_training_id);
                                                                                                if (valueTrainingId != null) {
                                                                                                id = R.id.value_training_mode;
                                                                                                TextView valueTrainingMode = (TextView) FeedbackInfo
                                                                                                        .findViewOrNull(view, R.id.value_training_mode);
                                                                                                if (valueTrainingMode != null) {
                                                                                                id = R.id.value_waist;
                                                                                                TextView valueWaist = (TextView) FeedbackInfo
                                                                                                        .findViewOrNull(view, R.id.value_waist);
                                                                                                if (valueWaist != null) {
                                                                                                id = R.id.value_width;
                                                                                                TextView valueWidth = (TextView) FeedbackInfo
                                                                                                        .findViewOrNull(view, R.id.value_width);
                                                                                                // value_width is the last lookup; once it is found,
                                                                                                // every required view is present.
                                                                                                if (valueWidth != null) {
                                                                                                // root is assigned inside the constructor call, so
                                                                                                // the same LinearLayout reference goes into the
                                                                                                // binding and into setContentView.
                                                                                                LinearLayout root;
                                                                                                // Arguments follow the lookup order: root first,
                                                                                                // then the 29 views. Swapping two TextView arguments
                                                                                                // would still compile, so the order must be checked
                                                                                                // against the constructor by hand.
                                                                                                binding = new TrainingDetailBinding(
                                                                                                        root = (LinearLayout) view,
                                                                                                        copyTrainingId, detailMark,
                                                                                                        trainingModeIcon, include,
                                                                                                        rowPauseTime, scoreProgress,
                                                                                                        valueAbs, valueActualDuration,
                                                                                                        valueArm, valueBack, valueBreast,
                                                                                                        valueClimb, valueDeviceSn,
                                                                                                        valueDown, valueEndTime,
                                                                                                        valueEstimatedDuration,
                                                                                                        valueFrequency, valueHip,
                                                                                                        valueLeg, valueOff, valueOn,
                                                                                                        valuePauseTime, valueShoulder,
                                                                                                        valueStartTime, valueTotalEnergy,
                                                                                                        valueTrainingId,
                                                                                                        valueTrainingMode, valueWaist,
                                                                                                        valueWidth);
                                                                                                // The content view is set only here, after the
                                                                                                // binding exists, so a failed lookup leaves the
                                                                                                // activity without this layout.
                                                                                                setContentView(root);
                                                                                                // Window insets are applied to the same root that
                                                                                                // was just set as the content view.
                                                                                                CertificateValidator.applyWindowInsets(this,
                                                                                                        binding.root);
                                                                                                ((TextView) binding.include.titleView)
                                                                                                        .setText(getString(R.string.my_training_detail_title));
                                                                                                ((TextView) binding.include.titleView)
                                                                                                        .setTextColor(getColor(R.color.selrelia_gray_360));
                                                                                                ((TextView) binding.include.titleView)
                                                                                                        .setVisibility(View.VISIBLE);
                                                                                                ((ImageView) binding.include.backButton)
                                                                                                        .setVisibility(View.VISIBLE);
                                                                                                ((ImageView) binding.include.backButton)
                                                                                                        .setImageResource(R.drawable.ic_back_arrow);
                                                                                                ((ImageView) binding.include.backButton)
                                                                                                        .setOnClickListener(new BackClickListener(this,
                                                                                                        (byte) 14));
                                                                                                // -1 is returned when the intent carries no
                                                                                                // calorieId, and it serves as the marker for no
                                                                                                // record to load.
                                                                                                long calorieId = getIntent()
                                                                                                        .getLongExtra("calorieId", -1L);
                                                                                                // The value is logged before the check, so -1 also
                                                                                                // appears in the log when the extra is absent.
                                                                                                DebugLog.log("calorieId:  " + calorieId);
                                                                                                // Without a calorieId the header and back button are
                                                                                                // still set up, but the value views keep whatever
                                                                                                // the layout gives them.
                                                                                                if (calorieId != -1L) {
                                                                                                // The request is built with the current session
                                                                                                // token and calorieId and subscribed on
                                                                                                // BackgroundSchedulers.IO. It is observed on
                                                                                                // MainThreadScheduler.mainThread(), so ResultHandler
                                                                                                // (tag 2) and RequestErrorReporter (tag 6) run on
                                                                                                // that scheduler.
                                                                                                MemberApiLegacyFacade.trainingDetail(this,
                                                                                                        AppSession.current().token, calorieId)
                                                                                                        .subscribeOn(BackgroundSchedulers.IO)
                                                                                                        .observeOn(MainThreadScheduler.mainThread())
                                                                                                        .subscribe(new ResultHandler(this, (byte) 2),
                                                                                                        new RequestErrorReporter((byte) 6));
                                                                                                }
                                                                                                // Returning here keeps the successful path away from
                                                                                                // the missing-view report.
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
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only through a null lookup. id then holds the first absent view in alphabetical
        // order, and getResourceName expands it to its package:type/entry form for the message.
        ErrorReporter2.report("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
