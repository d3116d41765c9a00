/*
 * Opens the graphs screen for one exercise name. start stores the id given at construction under
 * the "GraphsFragment" setting, then switches to the GRAPHS fragment. It does nothing for -1 or
 * when either manager is missing.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers;

import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;

//this class opens the graph of the given exercise name
public class MenuGraph_Worker<A extends MainActivity, F extends SetsFragment> extends Worker<A, F> {

    /**
     * Fixed at construction. -1 means there is no exercise name to graph.
     */
    private int ExerciseNameID;

    private MenuGraph_Worker() {
        super(null, null);
    }

    public MenuGraph_Worker(A Activity, F Fragment, int ExerciseNameID) {
        super(Activity, Fragment);
        this.ExerciseNameID = ExerciseNameID;
    }

    @Override
    public void start() {
        if (-1 != ExerciseNameID) {
            FragmentActivityManager FAM = getMyActivity().getFragmentActivityManager();
            if (FAM == null) {
                return;
            }
            SettingActivityManager SAM = getMyActivity().getSettingActivityManager();
            if (SAM == null) {
                return;
            }
            // Stored before the switch, so the id is already in settings when the fragment change
            // is requested.
            SAM.setIntegerSettings("GraphsFragment", ExerciseNameID);
            FAM.changeFragmentTo(MyFragmentActivityManager.GRAPHS);
        }
    }
}
