package unnamed;

import android.widget.LinearLayout;

/**
 * View binding by position, shared by activity_weight_list and activity_retrieve_password: the
 * root, then six views in id order.
 */
public final class ScreenBinding {
    public final LinearLayout root;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;

    public ScreenBinding(LinearLayout root, Object first, Object second, Object third, Object fourth, Object fifth,
            Object sixth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.sixth = sixth;
    }
}
