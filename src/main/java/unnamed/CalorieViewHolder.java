package unnamed;

import android.widget.TextView;

/**
 * Row views of calorie_item.
 */
public final class CalorieViewHolder {
    public TextView recordDate;
    public TextView calorieValue;
}
