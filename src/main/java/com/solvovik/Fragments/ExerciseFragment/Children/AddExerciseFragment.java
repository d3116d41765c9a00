/*
 * Adds an exercise by reusing the exercise selection screen. It overrides save so that the chosen
 * name is stored through SaveExerciseManager, together with the EXERCISE constant.
 */
package com.solvovik.Fragments.ExerciseFragment.Children;

import android.forms.BaseActivity.BaseActivity;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.SelectExerciseFragment.SelectExerciseFragment;
import com.solvovik.Managers.SaveExerciseManager;

public class AddExerciseFragment<A extends BaseActivity> extends SelectExerciseFragment<A>
{
    public static final String KEY = "SelectExerciseFragment";

    @Override
    public void save(String exerciseName)
    {
        // A new manager is built for each save and is not kept after the call.
        new SaveExerciseManager<AddExerciseFragment, A>(this, getMyActivity()).saveExercise(exerciseName, MyFragmentActivityManager.EXERCISE);
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        return MyFragmentActivityManager.EXERCISE;
    }
}
