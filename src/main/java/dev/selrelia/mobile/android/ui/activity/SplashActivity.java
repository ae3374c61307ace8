/*
 * Splash screen. onCreate installs a splash helper chosen by SDK level before the base creation
 * runs. initLayout shows a full-screen layout, stores the local time zone's raw offset from GMT+8
 * in TimeOffsetHolder.timeOffset, and posts a ChronoRunnable to the main looper with a 2500 ms
 * delay.
 */
package dev.selrelia.mobile.android.ui.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selrelia.me.member.R;

import java.util.TimeZone;

import unnamed.BaseActivity;
import unnamed.CertificateValidator;
import unnamed.ChronoRunnable;
import unnamed.DebugLog;
import unnamed.ErrorReporter2;
import unnamed.FeedbackInfo;
import unnamed.MultiDelegate;
import unnamed.PayloadReaderFactory;
import unnamed.SplashScreenCompat;
import unnamed.TimeOffsetHolder;

/**
 * 闪屏界面
 */
public class SplashActivity extends BaseActivity {
    public static final int zeroDefault;
    public PayloadReaderFactory binding;

    static {
        zeroDefault = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Android 12 (API 31) 及以上使用 SplashScreenCompat
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? new SplashScreenCompat(this)
                : new MultiDelegate(this)).install();
        // install has already run by this point, so it comes before the base class's creation.
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void initLayout() {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.activity_splash, null, false);
        // splash_bg is only checked for presence; the binding keeps just the root.
        if ((ImageView) FeedbackInfo.findViewOrNull(view, R.id.splash_bg) != null) {
            ConstraintLayout root;
            binding = new PayloadReaderFactory(root = (ConstraintLayout) view, (byte) 2);
            setContentView(root);
            CertificateValidator.applyTopInset((ConstraintLayout) binding.root);
            // 本地时区与 GMT+8 的原始偏移差（毫秒）
            int localOffset = TimeZone.getDefault().getRawOffset();
            int gmt8Offset = TimeZone.getTimeZone("GMT+8:00").getRawOffset();
            // Both branches work out to localOffset - gmt8Offset in milliseconds, and equal
            // offsets give 0. Raw offsets leave out daylight saving. Example: a UTC+9 zone gives
            // 32,400,000 - 28,800,000 = 3,600,000, and a UTC zone gives -28,800,000.
            TimeOffsetHolder.timeOffset = localOffset != gmt8Offset
                    ? localOffset > gmt8Offset ? localOffset - gmt8Offset : 0 - (gmt8Offset - localOffset)
                    : 0;
            DebugLog.log("SplashActivity：timeDifference" + String.valueOf(TimeOffsetHolder.timeOffset));
            // The delayed task is posted only on the success path, so when splash_bg is absent the
            // view is reported and nothing is scheduled.
            new Handler(Looper.getMainLooper()).postDelayed(new ChronoRunnable(this, (byte) 17), 2500L);
            return;
        }
        ErrorReporter2.report("Missing required view with ID: " + view.getResources().getResourceName(R.id.splash_bg));
    }
}
