/*
 * Manager for the exercises screen that registers one worker, LoadExercises_Worker. When the
 * registered workers run is decided by the FragmentManager base class.
 */
package com.solvovik.Fragments.ExerciseFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.Fragments.ExerciseFragment.Managers.Workers.LoadExercises_Worker;

public class Exercise_PostManager<F extends ExercisesFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    private Exercise_PostManager() {
        super(null, null);
    }

    public Exercise_PostManager(F myFragment, A activity) {
        super(myFragment, activity);
        // The activity and fragment are read back after super has stored them, so the worker
        // shares this manager's pair.
        addWorker(new LoadExercises_Worker<A, F>(getMyActivity(), getMyFragment()));
    }
}
