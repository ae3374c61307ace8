/*
 * Draws app content edge to edge behind transparent status and navigation bars and sets whether
 * each bar uses light or dark icons.
 */
package unnamed;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class WindowStyler {

	public void onWindowCreated(Window window) {
	}

	/**
	 * Every argument must be non-null: the getClass calls throw NullPointerException before the
	 * window is changed.
	 */
	public void styleWindow(
			SystemBarStyle statusBarStyle,
			SystemBarStyle navigationBarStyle,
			Window window,
			View view,
			boolean statusBarIsInverse,
			boolean navigationBarIsInverse
	) {
		//noinspection ConstantConditions
		statusBarStyle.getClass();
		//noinspection ConstantConditions
		navigationBarStyle.getClass();
		//noinspection ConstantConditions
		window.getClass();
		//noinspection ConstantConditions
		view.getClass();
		WindowHelper.setDecorFitsSystemWindows(window, false);
		window.setStatusBarColor(Color.TRANSPARENT);
		window.setNavigationBarColor(Color.TRANSPARENT);
		ViewWrapper viewUtils = new ViewWrapper(view);
		LoadCallback windowInsetsController;
		// On API 30 and later the platform insets controller is wrapped and given the window;
		// older versions use LegacyInsetsController.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			InsetsControllerApi30 controllerApi30 = new InsetsControllerApi30(window.getInsetsController(), viewUtils);
			windowInsetsController = controllerApi30;
			controllerApi30.window = window;
		} else {
			windowInsetsController = new LegacyInsetsController(window, viewUtils);
		}
		// A true inverse flag turns light bars off, e.g. statusBarIsInverse true gives
		// setLightStatusBars(false).
		windowInsetsController.setLightStatusBars(!statusBarIsInverse);
		windowInsetsController.setLightNavigationBars(!navigationBarIsInverse);
	}
}
