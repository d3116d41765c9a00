/*
 * Screen for picking an exercise to add as a personal record. It reuses the exercise-selection
 * fragment and only supplies the save action, its key and its parent screen.
 */
package com.solvovik.Fragments.BestLiftFragment.Children.AddPersonalExercise;

import android.forms.BaseActivity.BaseActivity;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.BestLiftFragment.Children.AddPersonalExercise.Workers.SavePersonalExercise;
import com.solvovik.Fragments.SelectExerciseFragment.SelectExerciseFragment;

public class AddPersonalExerciseFragment<A extends BaseActivity> extends SelectExerciseFragment<A> {
    public static final String KEY = "AddPersonalExerciseFragment";

    @Override
    public void save(String exercise) {
        // The worker does the name lookup, the insert and the navigation itself; this method only
        // hands it the activity, this fragment and the chosen name.
        new SavePersonalExercise<>(getMyActivity(),this,exercise).start();
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        // BEST_LIFT is also the target SavePersonalExercise returns to, so the two must
        // stay in step.
        return MyFragmentActivityManager.BEST_LIFT;
    }
}
