/*
 * Plain holder of one training list row's views; each field stays null until a caller assigns it.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row views of item_training_data.
 */
public final class TrainingViewHolder {
    public TextView recordDate;
    public TextView recordMode;
    public TextView recordData;
    public ImageView modeImage;
}
