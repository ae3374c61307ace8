package unnamed;

import android.widget.Toast;

import dev.selrelia.mobile.android.MyApp;

/** A short toast with the application context. */
public final class ToastUtil {
    private ToastUtil() {
    }

    public static void show(String message) {
        Toast.makeText(MyApp.appContext, message, Toast.LENGTH_SHORT).show();
    }
}
