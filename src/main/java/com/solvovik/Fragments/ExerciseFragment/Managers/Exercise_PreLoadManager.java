/*
 * Pre-load manager for the exercises screen that registers one worker, SetupView_Worker. When the
 * workers run is left to the FragmentManager base class.
 */
package com.solvovik.Fragments.ExerciseFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.Fragments.ExerciseFragment.Managers.Workers.SetupView_Worker;

public class Exercise_PreLoadManager<F extends ExercisesFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    private Exercise_PreLoadManager() {
        super(null, null);
    }

    public Exercise_PreLoadManager(F myFragment, A activity) {
        super(myFragment, activity);
        // The worker is built from the activity and fragment that super has just stored, so both
        // refer to the same screen.
        addWorker(new SetupView_Worker<A, F>(getMyActivity(), getMyFragment()));
    }
}
