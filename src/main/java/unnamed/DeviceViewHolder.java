/*
 * Holds only view references and no behaviour; whoever inflates a device_item row fills these
 * fields.
 */
package unnamed;

import android.widget.ProgressBar;
import android.widget.TextView;

import dev.selrelia.mobile.android.ui.view.BatteryView;

/** Views of one device_item row. */
public final class DeviceViewHolder {
    public TextView deviceName;
    public TextView deviceState;
    public ProgressBar progressBar;
    public BatteryView batteryImage;
    public TextView batteryLevel;
}
