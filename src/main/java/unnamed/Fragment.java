package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The app's fragment (androidx Fragment), written on plain views: FragmentManager attaches it to an
 * activity, asks it for its view and places that view in a container, and forwards the
 * activity's resume, pause and destroy.
 */
public class Fragment {
    public Activity host;
    public View view;
    public ViewGroup container;
    public boolean resumed;
    /** Set by onResume; FragmentManager checks it, as androidx checks that super.onResume() was called. */
    public boolean called;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onResume() {
        called = true;
    }

    public void onPause() {
    }

    public void onDestroyView() {
    }

    public final boolean isAdded() {
        return host != null;
    }

    public final Context getContext() {
        return host;
    }

    public final Activity getActivity() {
        return host;
    }

    public final Context requireContext() {
        if (host == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to a context.");
        }
        return host;
    }

    public final View getView() {
        return view;
    }

    public final String getString(int resId) {
        return requireContext().getString(resId);
    }

    final void performResume() {
        called = false;
        onResume();
        if (!called) {
            throw new IllegalStateException("Fragment " + this + " did not call through to super.onResume()");
        }
        resumed = true;
    }

    final void performPause() {
        if (resumed) {
            resumed = false;
            onPause();
        }
    }
}
