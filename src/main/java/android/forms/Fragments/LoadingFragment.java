/*
 * Fragment whose view is the loading layout supplied by the hosting activity.
 */
package android.forms.Fragments;

import android.forms.BaseActivity.BaseActivity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LoadingFragment<A extends BaseActivity> extends Fragment {

    public static final String KEY = "LoadingFragment";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast to A erases to BaseActivity, so a host of another type fails here with
        // ClassCastException.
        A baseActivity = (A) getActivity();
        return baseActivity.getLoadingLayout(inflater);
    }
}
