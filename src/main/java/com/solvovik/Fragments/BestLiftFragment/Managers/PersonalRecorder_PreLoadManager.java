/*
 * Fragment manager for the personal record screen that registers two workers at construction, both
 * given the same activity and fragment.
 */
package com.solvovik.Fragments.BestLiftFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.BestLiftFragment.Managers.Workers.LoadPersonalExercise;
import com.solvovik.Fragments.BestLiftFragment.Managers.Workers.SetupButtonsPersonalExercise;
import com.solvovik.Fragments.BestLiftFragment.PersonalRecordFragment;

public class PersonalRecorder_PreLoadManager <F extends PersonalRecordFragment, A extends BaseActivity>
        extends FragmentManager<F, A> {
    @SuppressWarnings("unused")
    private PersonalRecorder_PreLoadManager() {
        super(null, null);
    }

    public PersonalRecorder_PreLoadManager(F fragment, A activity) {
        super(fragment, activity);

        // The button worker is added first, then the best-lift list loader.
        addWorker(new SetupButtonsPersonalExercise<>(getMyActivity(), getMyFragment()));
        addWorker(new LoadPersonalExercise<>(getMyActivity(), getMyFragment()));
    }
}
