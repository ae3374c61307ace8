/*
 * Inflates the home layout and routes taps on its three entries to activities: the device chooser,
 * the weight list and the calorie list.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selrelia.me.member.R;

import dev.selrelia.mobile.android.ui.activity.BlueToothChoose;
import dev.selrelia.mobile.android.ui.activity.CalorieListActivity;
import dev.selrelia.mobile.android.ui.activity.WeightListActivity;

/** The Home tab: the member's entries to the device and to the weight and calorie records. */
public class HomeFragment extends BaseFragment implements View.OnClickListener {
    public View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The view is kept in a field because bindClickListeners looks up the entries in it, so it
        // must run after onCreateView.
        view = inflater.inflate(R.layout.fragment_home, container, false);
        return view;
    }

    @Override
    public void bindClickListeners() {
        view.findViewById(R.id.home_device).setOnClickListener(this);
        view.findViewById(R.id.home_weight).setOnClickListener(this);
        view.findViewById(R.id.home_calorie).setOnClickListener(this);
    }

    @Override
    public void onClick(View clicked) {
        int id = clicked.getId();
        // Any id other than the device or weight entry opens the calorie list, so only the three
        // bound views should use this listener.
        Class<?> screen = id == R.id.home_device ? BlueToothChoose.class : id == R.id.home_weight ? WeightListActivity.class : CalorieListActivity.class;
        requireContext().startActivity(new Intent(requireContext(), screen));
    }
}
