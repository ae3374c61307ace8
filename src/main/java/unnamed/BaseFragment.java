package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * App base fragment: its view comes from the two-argument hook, and the click listeners are bound
 * once the view exists.
 */
public abstract class BaseFragment extends Fragment {
    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract void bindClickListeners();

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = onCreateView(inflater, container);
        if (view != null) {
            bindClickListeners();
        }
        return view;
    }
}
