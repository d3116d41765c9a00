package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers;

import android.content.ContentValues;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Dialogs.InputStringHistoryDialog;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

//this class is used to edit the comment of the current exercise day
public class MenuComent_Worker<A extends MainActivity, F extends SetsFragment> extends Worker<A, F> {

    private MenuComent_Worker() {
        super(null, null);
    }

    public MenuComent_Worker(A Activity, F Fragment) {
        super(Activity, Fragment);
    }

    @Override
    public void start() {
        //if there is no parent, do not try to run fragment actions
        if (!hasParent()) {
            return;
        }

        SettingActivityManager SAM = getMyActivity().getSettingActivityManager();
        if (SAM == null) {
            return;
        }
        // The day ID is final so the dialog callback uses the same day that the dialog was opened
        // for.
        final int ExerciseDay_ID = SAM.getIntegerSettings("SetsFragment");

        //gets the current comment
        DataSet commentNew = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Set_getExerciseDayComment), "" + ExerciseDay_ID);
        String comment = "";
        // A missing row or a null comment leaves the text empty instead of failing; any exception
        // here is swallowed.
        try {
            comment += commentNew.get(0).get(getMyActivity().getString(R.string.Comment)) == null ? "" : commentNew.get(0).get(getMyActivity().getString(R.string.Comment));
        } catch (Exception e) {
        }

        //gets the input value from the user
        new InputStringHistoryDialog(getMyActivity(), getMyActivity().getString(R.string.COMMENT), comment, getMyActivity().getString(R.string.Comment), getMyActivity().getString(R.string.Set_getAllComment)) {
            @Override
            public void returnValue(String value) {
                //if there is no parent, do not try to run fragment actions
                if (!hasParent()) {
                    // The user may answer after the fragment is gone, so nothing is written or
                    // reloaded then.
                    return;
                }
                //uses the user's input to update the database
                ContentValues cv = new ContentValues();
                cv.put(getString(R.string.Comment), value);

                // The comment is stored on the ExerciseDay row, not on a set.
                getStatementProcessor().update(cv, getMyActivity().getString(R.string.ExerciseDay), " id = ? ", "" + ExerciseDay_ID);
                getMyFragment().runPreLoad();
            }
        }.showDialog();
    }
}
