/*
 * Rebinds the activity's floating action button so that a click opens the ADD_EXERCISE_PERSONAL
 * fragment with a forward animation.
 */
package com.solvovik.Fragments.BestLiftFragment.Managers.Workers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.view.View;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.BestLiftFragment.PersonalRecordFragment;

public class SetupButtonsPersonalExercise <A extends BaseActivity, F extends PersonalRecordFragment>
        extends Worker <A, F> {
    @SuppressWarnings("unused")
    private SetupButtonsPersonalExercise(){
        super(null, null);
    }

    public SetupButtonsPersonalExercise(A activity, F fragment){
        super(activity, fragment);
    }

    @Override
    public void start() {
        ButtonActivityManager buttonActivityManager = getMyActivity().getButtonActivityManager();
        // Without a button manager, start returns and no listener is set.
        if(buttonActivityManager == null) return;

        buttonActivityManager.setFabOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The fragment manager is looked up at click time; if none is available, the click
                // does nothing.
                FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
                if(fragmentActivityManager == null) return;

                fragmentActivityManager.changeFragmentToWithForwardAnimation(MyFragmentActivityManager.ADD_EXERCISE_PERSONAL);
            }
        });
    }
}
