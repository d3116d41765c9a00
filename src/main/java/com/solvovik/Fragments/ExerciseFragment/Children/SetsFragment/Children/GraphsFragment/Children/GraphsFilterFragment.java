/*
 * Screen for filtering the graphs: it inflates the graph filter layout and, when its settings
 * load, adjusts the shared activity chrome (floating button, toolbar title, back arrow, navigation
 * selection and drawer lock). It registers no preload manager, so nothing is queried when it
 * opens; getKey and getParent identify it and place it under the graphs screen.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Children;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class GraphsFilterFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {
    public static final String KEY = "GraphsFilterFragment";


    public GraphsFilterFragment() {
        super();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setView(inflater, container, R.layout.fragment_graph_filters);
    }


    @Override
    protected void loadSettings() {
        ButtonActivityManager bam = getMyActivity().getButtonActivityManager();
        // Both managers are checked before any change, so if either is missing the screen leaves
        // the floating button and toolbar exactly as the previous screen set them.
        if(bam == null) return;

        ToolBarActivityManager tb = getMyActivity().getToolBarActivityManager();
        if(tb == null) return;

        bam.enableFabBtn(false);
        tb.setTitle(getString(R.string.Graph_Filter));
        tb.setBackButton(true);
        tb.selectNavPosition(2);
        tb.lockNavDraw(false);
        setHasOptionsMenu(false);
    }


    @Override public String getKey() { return KEY; }

    @Override
    public int getParent() {
        return MyFragmentActivityManager.GRAPHS;
    }
}
