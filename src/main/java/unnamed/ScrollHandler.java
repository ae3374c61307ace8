package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import dev.selrelia.mobile.android.ui.view.PickerView;

/**
 * Settle animation of a PickerView: each message 16 moves the scroll offset a step back towards 0
 * and redraws; at 0 it reports the selected item.
 */
public final class ScrollHandler extends Handler {
    private static final float STEP = 10f;
    public final PickerView picker;

    public ScrollHandler(PickerView picker, Looper looper, byte kind) {
        super(looper);
        this.picker = picker;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 16) {
            return;
        }
        if (Math.abs(picker.scrollOffset) < STEP) {
            picker.scrollOffset = 0;
            picker.invalidate();
            if (picker.selectListener != null && !picker.items.isEmpty()) {
                picker.selectListener.onItemSelected(picker.items.get(picker.selectedIndex));
            }
            return;
        }
        picker.scrollOffset -= Math.signum(picker.scrollOffset) * STEP;
        picker.invalidate();
        sendEmptyMessageDelayed(16, 10);
    }
}
