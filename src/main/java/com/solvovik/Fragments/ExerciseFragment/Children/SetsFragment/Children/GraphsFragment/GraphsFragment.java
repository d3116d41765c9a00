/*
 * Shows the graphs screen. onCreate registers a Graph_PreLoadManager, onCreateView inflates the
 * graphs layout, and loadSettings sets up the toolbar, turns the floating button off and turns on
 * an options menu. The menu's filter item switches to the graphs filter fragment. getKey and
 * getParent report this fragment's key and SETS as its parent.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Managers.Graph_PreLoadManager;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class GraphsFragment<A extends BaseActivity>
        extends SolvoVikBaseFragment<A>
{
    public static final String KEY = "GraphsFragment";

    public GraphsFragment()
    {}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreLoadManager(new Graph_PreLoadManager(this, getMyActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return setView(inflater, container, R.layout.fragment_graphs);
    }

    @Override
    protected void loadSettings()
    {
        ButtonActivityManager bam = getMyActivity().getButtonActivityManager();
        // If either manager is missing the method returns before anything is changed.
        // setHasOptionsMenu is also skipped in that case, so no menu appears.
        if (bam == null) return;

        ToolBarActivityManager toolbarManager = getMyActivity().getToolBarActivityManager();
        if (toolbarManager == null) return;

        bam.enableFabBtn(false);
        toolbarManager.setTitle(getString(R.string.Graphs));
        toolbarManager.setBackButton(true);
        toolbarManager.selectNavPosition(2);
        toolbarManager.lockNavDraw(false);
        // Called last, so onCreateOptionsMenu only runs once both managers were found.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.graph_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.filter:
                FragmentActivityManager fam = getMyActivity().getFragmentActivityManager();
                // Returns false without a fragment manager, so the filter tap is left unhandled.
                if (fam == null) return false;
                fam.changeFragmentTo(MyFragmentActivityManager.GRAPHS_FILTER);
                return true;
        }
        // Any item other than filter is not consumed here.
        return false;
    }

    @Override
    public String getKey()
    {
        return KEY;
    }

    @Override
    public int getParent()
    {
        return MyFragmentActivityManager.SETS;
    }
}
