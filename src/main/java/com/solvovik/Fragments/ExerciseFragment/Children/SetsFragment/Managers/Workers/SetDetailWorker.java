/*
 * Binds a click on the details view that opens the set detail screen for the current day's
 * exercise name. At click time it reads the day id from the "SetsFragment" setting and queries
 * that day's exercise name id. It then stores the id under "SetDetail" and switches fragments with
 * a forward animation.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.view.View;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

//this class listens for a click on the details view and opens the set detail of the current exercise name
public class SetDetailWorker<A extends BaseActivity, F extends SetsFragment> extends Worker<A, F> {

    private SetDetailWorker() {
        super(null, null);
    }

    public SetDetailWorker(A Activity, F Fragment) {
        super(Activity, Fragment);
    }

    @Override
    public void start() {
        //if there is no parent, do not try to run fragment actions
        if (!hasParent()) {
            return;
        }

        // Binds nothing when there is no setting manager now. The managers are still fetched and
        // checked again inside the listener, since the click comes later.
        if (getMyActivity().getSettingActivityManager() == null) {
            return;
        }
        getFragView().findViewById(R.id.details).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentActivityManager FAM = getMyActivity().getFragmentActivityManager();
                if (FAM == null) {
                    return;
                }
                SettingActivityManager SAM = getMyActivity().getSettingActivityManager();
                if (SAM == null) {
                    return;
                }

                int ExerciseDay_ID = SAM.getIntegerSettings("SetsFragment");
                // Uses the getExerciseNameID query string and takes fkExerciseNameID from its
                // first row, cast to int.
                int ExerciseNameID = (int) getStatementProcessor().rawQuery(getString(R.string.getExerciseNameID), "" + ExerciseDay_ID).get(0).get(getMyActivity().getString(R.string.fkExerciseNameID));
                // Only positive ids open details. A day with id -1, which has no exercise name of
                // its own, or an id of 0 leaves the screen unchanged.
                if (ExerciseNameID > 0) {

                    SAM.setIntegerSettings("SetDetail", ExerciseNameID);
                    FAM.changeFragmentToWithForwardAnimation(MyFragmentActivityManager.SET_DETAILS);

                }
            }
        });
    }
}
