package unnamed;

import dev.selrelia.mobile.android.response.training.TrainingFinish;

/** How finishing a session went: 0 done, a business code, or Integer.MIN_VALUE when nothing was sent. */
public final class FinishResult {
    public final int code;
    public final TrainingFinish data;

    public FinishResult(int code, TrainingFinish data) {
        this.code = code;
        this.data = data;
    }
}
