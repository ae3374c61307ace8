/*
 * Dialog that acts as its own lifecycle owner, saved-state registry owner and back-press
 * dispatcher owner. Each content setter first tags the window's decor view with this dialog under
 * the three view-tree owner ids, then adds the content. onCreate restores saved state and
 * dispatches ON_CREATE, and onStart dispatches ON_RESUME. onStop dispatches ON_DESTROY and drops
 * the registry, so a later getLifecycle or onCreate builds a new one. Back presses go to the
 * AndroidX dispatcher, which on API 33 and above is tied to the platform back-invoked dispatcher.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.window.OnBackInvokedDispatcher;

import androidx.activity.OnBackPressedDispatcher;
import androidx.lifecycle.LifecycleRegistry;

import com.selrelia.me.member.R;

public class ComponentDialog extends Dialog implements LifecycleProvider, StateRegistryOwner {

    public LifecycleRegistry lifecycleRegistry;
    public final StateRegistryController savedStateController = new StateRegistryController(this);
    public final OnBackPressedDispatcher onBackPressedDispatcher = new OnBackPressedDispatcher(new FontLoadTask(this, (byte)4));

    public ComponentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    // Lets the back-press callback fall through to the default Dialog handling.
    public static final void invokeSuperOnBackPressed(ComponentDialog dialog) {
        dialog.superOnBackPressed();
    }

    /**
     * Needs the window's decor view. It runs from every content setter before the content is
     * attached, so the added views' tree carries all three tags.
     */
    public final void setViewTreeOwners() {
        Window window = getWindow();
        window.getClass();
        View decorView = window.getDecorView();
        decorView.getClass();
        decorView.setTag(R.id.view_tree_lifecycle_owner, this);
        Window window2 = getWindow();
        window2.getClass();
        View decorView2 = window2.getDecorView();
        decorView2.getClass();
        decorView2.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, this);
        Window window3 = getWindow();
        window3.getClass();
        View decorView3 = window3.getDecorView();
        decorView3.getClass();
        decorView3.setTag(R.id.view_tree_saved_state_registry_owner, this);
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view.getClass();
        setViewTreeOwners();
        super.addContentView(view, layoutParams);
    }

    /**
     * Created lazily. Because onStop clears it, this can return a fresh registry after a stop.
     */
    @Override
    public final LifecycleRegistry getLifecycle() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry != null) {
            return registry;
        }
        registry = new LifecycleRegistry(this);
        this.lifecycleRegistry = registry;
        return registry;
    }

    @Override
    public final StateRegistry getSavedStateRegistry() {
        return this.savedStateController.registry;
    }

    @Override
    public final void onBackPressed() {
        this.onBackPressedDispatcher.onBackPressed();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // API 33 and above: hands the platform dispatcher to the AndroidX one and sets its
        // callback registration from whether any enabled callbacks exist now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            OnBackInvokedDispatcher onBackInvokedDispatcher = getOnBackInvokedDispatcher();
            onBackInvokedDispatcher.getClass();
            OnBackPressedDispatcher dispatcher = this.onBackPressedDispatcher;
            dispatcher.invokedDispatcher = onBackInvokedDispatcher;
            dispatcher.updateBackInvokedCallbackState(dispatcher.hasEnabledCallbacks);
        }
        // State is restored before ON_CREATE is dispatched, so it is in place when ON_CREATE
        // observers run.
        this.savedStateController.restore(bundle);
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        registry.handleLifecycleEvent(LifecycleEvent.ON_CREATE);
    }

    @Override
    public final Bundle onSaveInstanceState() {
        Bundle bundle = super.onSaveInstanceState();
        bundle.getClass();
        // The controller writes its registry state into the bundle that Dialog produced.
        this.savedStateController.save(bundle);
        return bundle;
    }

    @Override
    public final void onStart() {
        super.onStart();
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        // Start moves the lifecycle straight to ON_RESUME.
        registry.handleLifecycleEvent(LifecycleEvent.ON_RESUME);
    }

    @Override
    public void onStop() {
        LifecycleRegistry registry = this.lifecycleRegistry;
        if (registry == null) {
            registry = new LifecycleRegistry(this);
            this.lifecycleRegistry = registry;
        }
        // Stop dispatches ON_DESTROY and then discards the registry, so the next start uses a new
        // one.
        registry.handleLifecycleEvent(LifecycleEvent.ON_DESTROY);
        this.lifecycleRegistry = null;
        super.onStop();
    }

    @Override
    public void setContentView(int layoutResId) {
        setViewTreeOwners();
        super.setContentView(layoutResId);
    }

    @Override
    public void setContentView(View view) {
        view.getClass();
        setViewTreeOwners();
        super.setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        view.getClass();
        setViewTreeOwners();
        super.setContentView(view, layoutParams);
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
