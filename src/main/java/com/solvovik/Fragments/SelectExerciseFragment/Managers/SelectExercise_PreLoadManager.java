/*
 * Pre-load manager for SelectExerciseFragment whose single worker, SetupSelectExerciseWorker,
 * binds the search field, clear button and exercise list and fills the list with recent exercises.
 */
package com.solvovik.Fragments.SelectExerciseFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.SelectExerciseFragment.Managers.Wokers.SetupSelectExerciseWorker;
import com.solvovik.Fragments.SelectExerciseFragment.SelectExerciseFragment;

public class SelectExercise_PreLoadManager<F extends SelectExerciseFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    private SelectExercise_PreLoadManager() {
        super(null, null);
    }

    public SelectExercise_PreLoadManager(F frag, A act) {
        super(frag, act);
        // Activity and fragment come from the superclass getters, so they are already set by
        // super(frag, act) when the worker is built.
        addWorker(new SetupSelectExerciseWorker<>(getMyActivity(), getMyFragment()));
    }
}
