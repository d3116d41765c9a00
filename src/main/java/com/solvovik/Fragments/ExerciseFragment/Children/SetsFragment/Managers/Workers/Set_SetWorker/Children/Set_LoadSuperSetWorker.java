/*
 * Set-list worker that shows each row with the fragment_sets_super_set layout. It differs from the
 * plain set worker only in that layout; querying, clicks and scroll restore are inherited from
 * Set_SetWorker.start.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Set_SetWorker.Children;

import android.forms.BaseActivity.BaseActivity;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Components.SetViewListAdaptor;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Set_SetWorker.Set_SetWorker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class Set_LoadSuperSetWorker<A extends BaseActivity, F extends SetsFragment> extends Set_SetWorker<A, F> {

    private Set_LoadSuperSetWorker() {
        super(null, null);
    }

    public Set_LoadSuperSetWorker(A activity, F fragment) {
        super(activity, fragment);
    }

    @Override
    protected void loadAdaptor() {
        // Runs from start after data is filled, so the adaptor receives the current query result.
        setAdaptor(new SetViewListAdaptor(getMyActivity(), data, R.layout.fragment_sets_super_set, getMyFragment()));
    }

}
