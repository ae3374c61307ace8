package unnamed;

import androidx.constraintlayout.widget.ConstraintLayout;

import dev.selrelia.mobile.android.model.entity.TrainingHistoryBean;
import dev.selrelia.mobile.android.ui.activity.ControlSetActivity;

/**
 * One class serving roles picked by type. 2: SplashActivity's view binding (root). 11: the pick callback of
 * ControlSetActivity's history list (accept starts training from the picked record). It is also
 * the type of TsExtractor's payload-reader factory field.
 */
public final class PayloadReaderFactory {
    public final byte type;
    public final Object root;

    public PayloadReaderFactory(ConstraintLayout root, byte type) {
        this.root = root;
        this.type = type;
    }

    public PayloadReaderFactory(ControlSetActivity activity, byte type) {
        this.root = activity;
        this.type = type;
    }

    /** Type 11: the history item that was picked. */
    public void accept(Object item) {
        ((ControlSetActivity) root).goToTraining((TrainingHistoryBean) item);
    }
}
