package unnamed;

import android.widget.TextView;

/**
 * Row views of weight_item.
 */
public final class WeightViewHolder {
    public TextView recordDate;
    public TextView weightValue;
    public TextView bmiTag;
}
