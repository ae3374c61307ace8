package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.security.cert.Certificate;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

/**
 * Two roles. As an object, OkHttp's CertificateChainCleaner: clean reduces a server's chain to
 * the path from its leaf to a trusted root. Its static helpers lay screens out edge to edge: the
 * root view takes the system bars' insets as extra padding (all sides, or the top only), so its
 * content stays clear of the bars. checkNotNull is Glide's precondition.
 */
public abstract class CertificateValidator {

    public abstract List<Certificate> clean(List<Certificate> chain, String hostname) throws SSLPeerUnverifiedException;

    public static void applyWindowInsets(Activity activity, View root) {
        fitContent(root);
    }

    public static void applyInsets(Activity activity, LinearLayout root) {
        fitContent(root);
    }

    public static void applyInsets(LinearLayout root) {
        fitContent(root);
    }

    public static void setupActivityRoot(Activity activity, LinearLayout root) {
        fitContent(root);
    }

    public static void fitActivityContent(Activity activity, View root) {
        fitContent(root);
    }

    public static void setupRoot(View root) {
        fitContent(root);
    }

    public static void fitContent(View root) {
        padForInsets(root, true);
    }

    public static void applyTopInset(View root) {
        padForInsets(root, false);
    }

    private static void padForInsets(View root, boolean allSides) {
        int left = root.getPaddingLeft();
        int top = root.getPaddingTop();
        int right = root.getPaddingRight();
        int bottom = root.getPaddingBottom();
        root.setOnApplyWindowInsetsListener((view, insets) -> {
            if (allSides) {
                view.setPadding(left + insets.getSystemWindowInsetLeft(), top + insets.getSystemWindowInsetTop(),
                        right + insets.getSystemWindowInsetRight(), bottom + insets.getSystemWindowInsetBottom());
            } else {
                view.setPadding(left, top + insets.getSystemWindowInsetTop(), right, bottom);
            }
            return insets;
        });
        root.requestApplyInsets();
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
