/*
 * Preload manager for the set detail screen; its constructor registers a single LoadDetailExercise
 * worker built from the same activity and fragment it was given.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.Managers.Workers.LoadDetailExercise;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.SetDetail;

public class Details_PreLoadManager<F extends SetDetail, A extends BaseActivity> extends FragmentManager<F, A> {

    /**
     * Private, so outside code must supply a fragment and an activity.
     */
    private Details_PreLoadManager() { super(null, null); }

    public Details_PreLoadManager(F fragment, A activity) {
        super(fragment, activity);

        addWorker(new LoadDetailExercise<>(getMyActivity(), getMyFragment()));
    }

}
