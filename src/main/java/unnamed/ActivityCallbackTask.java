/*
 * Wraps one call on an OnBackPressedDispatcher as a no-argument function. The type byte picks
 * which dispatcher method invoke runs, and the function always returns Unit.
 */
package unnamed;

import androidx.activity.OnBackPressedDispatcher;

public final class ActivityCallbackTask extends Lambda implements Function0 {
    public final byte type;
    public final OnBackPressedDispatcher owner;

    public ActivityCallbackTask(OnBackPressedDispatcher owner, byte type) {
        super(0);
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.type) {
            case 0:
                owner.onBackPressed();
                return Unit.INSTANCE;
            case 1:
                owner.onBackCancelled();
                return Unit.INSTANCE;
            // Any type other than 0 or 1 also dispatches a back press.
            default:
                owner.onBackPressed();
                return Unit.INSTANCE;
        }
    }
}
