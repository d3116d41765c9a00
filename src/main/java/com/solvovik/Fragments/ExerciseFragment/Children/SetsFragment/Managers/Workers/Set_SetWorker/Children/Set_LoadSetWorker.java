/*
 * Set-list worker that shows each set row with the fragment_sets_set layout. Querying, click
 * handling and scroll restore all come from Set_SetWorker.start, which calls loadAdaptor after the
 * data is queried.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Set_SetWorker.Children;

import android.forms.BaseActivity.BaseActivity;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Components.SetViewListAdaptor;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Set_SetWorker.Set_SetWorker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class Set_LoadSetWorker<A extends BaseActivity, F extends SetsFragment> extends Set_SetWorker<A, F> {

    private Set_LoadSetWorker() {
        super(null, null);
    }

    public Set_LoadSetWorker(A activity, F fragment) {
        super(activity, fragment);
    }

    @Override
    protected void loadAdaptor() {
        // Wraps the queried data in a SetViewListAdaptor; setAdaptor attaches it on the UI thread
        // and ends the loading state.
        setAdaptor(new SetViewListAdaptor(getMyActivity(), data, R.layout.fragment_sets_set, getMyFragment()));
    }
}
