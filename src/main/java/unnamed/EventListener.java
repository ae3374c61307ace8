package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base activity of the app's screens. onCreate runs the layout hooks (each screen overrides one
 * of them); it also owns the screen's fragment manager, the result launchers and back dispatch,
 * and applies the app's chosen language.
 */
public class EventListener extends HostActivity {
    private final FragmentManager fragmentManager = new FragmentManager(this);

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(LocaleHelper.wrap(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        bindLayout();
        initContent();
        inflateLayout();
    }

    /** Layout hook; a screen overrides the one it uses. */
    public void initViews() {
    }

    /** Layout hook; a screen overrides the one it uses. */
    public void bindLayout() {
    }

    /** Layout hook; a screen overrides the one it uses. */
    public void initContent() {
    }

    /** Layout hook; a screen overrides the one it uses. */
    public void inflateLayout() {
    }

    /** The fragment manager. */
    public final FragmentManager getSupportFragmentManager() {
        return fragmentManager;
    }

    public final ResultLauncher registerForActivityResult(ResultCallback callback, ResultContract contract) {
        return register(new ResultLauncher(), callback, contract);
    }

    public final RecordLauncher registerForResult(ResultCallback callback, ResultContract contract) {
        return register(new RecordLauncher(), callback, contract);
    }

    public final ActivityLauncher registerLauncher(ResultCallback callback, ResultContract contract) {
        return register(new ActivityLauncher(), callback, contract);
    }

    public final ActivityResultLauncher registerForActivityResult(EventCallback callback, ActivityResultContract contract) {
        return register(new ActivityResultLauncher(), callback, contract);
    }

    public final void openActivity(Class<?> activityClass) {
        startActivity(new Intent(this, activityClass));
    }

    public final EventListener getBackDispatcher() {
        return this;
    }

    /** Handles a back action as the system back key does. */
    public final void dispatchBack() {
        onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
        fragmentManager.dispatchResume();
    }

    @Override
    public void onPause() {
        fragmentManager.dispatchPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        fragmentManager.dispatchDestroy();
        super.onDestroy();
    }
}
