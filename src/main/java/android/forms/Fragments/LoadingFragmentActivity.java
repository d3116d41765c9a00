/*
 * Contract for an activity that builds, from the given inflater, the view shown while content
 * loads.
 */
package android.forms.Fragments;

import android.view.LayoutInflater;
import android.view.View;

public interface LoadingFragmentActivity {

    public View getLoadingLayout(LayoutInflater inflater);
}
