/*
 * Preload manager for the graphs screen: its constructor registers two workers against the same
 * fragment and activity, one filling the header text and one loading the three graphs, both driven
 * by the same stored setting.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.GraphsFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Managers.Worker.LoadGraph_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Managers.Worker.SetupHeader_Worker;

public class Graph_PreLoadManager<F extends GraphsFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    /**
     * Private, so the manager cannot be created without a fragment and an activity.
     */
    private Graph_PreLoadManager() { super(null, null);}

    public Graph_PreLoadManager(F frag, A activity) {
        super(frag, activity);

        addWorker(new SetupHeader_Worker<>(getMyActivity(), getMyFragment()));
        addWorker(new LoadGraph_Worker<>(getMyActivity(), getMyFragment()));
    }

}
