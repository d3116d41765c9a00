package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers;

import android.content.ContentValues;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Dialogs.InputStringDialog;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.widget.TextView;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class EditName_Worker <A extends BaseActivity, F extends SetsFragment> extends Worker<A, F> {

	private EditName_Worker() {
		super(null, null);
	}


    public EditName_Worker(A Activity, F Fragment) {
		super(Activity, Fragment);
	}

	@Override
	public void start() {
        //gets a copy of the SettingActivityManager
        //this is used in storing data between states of the activity changes
        //this is stored and updated after calling methods to keep values updated automatically
        final SettingActivityManager SAM = getMyActivity().getSettingActivityManager();
        if (SAM == null) {
            return;
        }
        // The header view is used both as the click target and as the source of the current name
        // shown in the rename dialog.
        final TextView headerView = getFragView().findViewById(R.id.Name);

        int ExerciseDay_ID = SAM.getIntegerSettings("SetsFragment");
        // Throws if the day has no row, because get(0) is not guarded.
        final int ExerciseNameID = (int) getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Exercise_getExerciseNameID), "" + ExerciseDay_ID).get(0).get(getMyActivity().getString(R.string.fkExerciseNameID));
        // the name of ExerciseName cannot be edited for empty exercise names
        if (-1 != ExerciseNameID) {
            headerView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    new InputStringDialog(getMyActivity(), getMyActivity().getString(R.string.Rename), headerView.getText().toString()) {
                        @Override
                        public void returnValue(String value) {
                            //if there is no parent, do not try to run fragment actions
                            if (!hasParent()) {
                                return;
                            }
                            ContentValues cv = new ContentValues();
                            cv.put(getString(R.string.Name), value);
                            // Only the ExerciseName row with this ID is renamed, so every day
                            // using that exercise shows the new name.
                            getStatementProcessor().update(cv, getMyActivity().getString(R.string.ExerciseName), getString(R.string.ID_EQUALS), "" + ExerciseNameID);
                            // Runs the preload again so the header and workers pick up the new
                            // name.
                            getMyFragment().runPreLoad();
                        }
                    }.showDialog();
                }
            });
        }
	}
}
