/*
 * Detail screen for a set: it inflates the best-lift detail layout, registers a preload manager
 * carrying the detail-loading worker during onCreate, and configures the activity chrome in
 * loadSettings. getKey and getParent identify it and place it under the sets screen.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.Managers.Details_PreLoadManager;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class SetDetail<A extends BaseActivity> extends SolvoVikBaseFragment<A> {
    public static final String KEY = "SetDetail";


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before onCreateView builds the view, and given this fragment and
        // its current activity.
        addPreLoadManager(new Details_PreLoadManager<>(this, getMyActivity()));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setView(inflater, container, R.layout.fragment_bestlift_detail);
    }


    @Override
    protected void loadSettings() {
        ButtonActivityManager bam = getMyActivity().getButtonActivityManager();
        // A null from either manager aborts before any chrome change.
        if(bam == null) return;

        ToolBarActivityManager tb = getMyActivity().getToolBarActivityManager();
        if(tb == null) return;

        bam.enableFabBtn(false);
        tb.setTitle(getString(R.string.Details));
        tb.setBackButton(true);
        tb.selectNavPosition(3);
        // Unlike the graph filter screen, this screen locks the navigation drawer and selects
        // navigation position 3.
        tb.lockNavDraw(true);
        setHasOptionsMenu(false);
    }


    @Override public String getKey() { return KEY; }

    @Override
    public int getParent() {
        return MyFragmentActivityManager.SETS;
    }
}
