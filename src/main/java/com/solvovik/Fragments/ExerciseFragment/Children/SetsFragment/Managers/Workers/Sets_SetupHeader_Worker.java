package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.TextViewUpdater;
import android.forms.Fragments.Worker.Worker;
import android.view.View;

import com.google.gson.Gson;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

/* The header refers to the overall name of the event
 * (EG: Squat)
 * in the part of the UI it updates
 */
public class Sets_SetupHeader_Worker<A extends BaseActivity, F extends SetsFragment> extends Worker<A, F> {

    /**
     * A template row for a new set, built in start() and serialized when the fab is clicked.
     */
    private Row saveData;

    private Sets_SetupHeader_Worker() {
        super(null, null);
    }


    public Sets_SetupHeader_Worker(A Activity, F Fragment) {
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
        //gets a copy of the FragmentActivityManager
        //this is used in changing between fragments
        final FragmentActivityManager FAM = getMyActivity().getFragmentActivityManager();
        if (FAM == null) {
            return;
        }
        //gets a copy of the ButtonActivityManager
        //this adds OnClick methods to the Buttons
        final ButtonActivityManager BAM = getMyActivity().getButtonActivityManager();
        if (BAM == null) {
            return;
        }
        //ExerciseDay_ID is used to get the data set of the current exercise day
        final int ExerciseDay_ID = SAM.getIntegerSettings("SetsFragment");

        // The header rows are filled into the fragment view by TextViewUpdater at the end of
        // start().
        DataSet headerDataSet = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Sets_getHeader), "" + ExerciseDay_ID);

        final int ExerciseNameID = (int) getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Exercise_getExerciseNameID), "" + ExerciseDay_ID).get(0).get(getMyActivity().getString(R.string.fkExerciseNameID));
        //this preps the data for a row to be created
        saveData = new Row();
        // An id of "-1" marks the row as not yet saved.
        saveData.addColumn(getMyActivity().getString(R.string.id), "-1");
        saveData.addColumn(getMyActivity().getString(R.string.fkExerciseDayID), "" + ExerciseDay_ID);
        saveData.addColumn(getMyActivity().getString(R.string.fkExerciseNameID), "" + ExerciseNameID);

        //if there is a default exercise name, then the normal set fab will be ran
        // instead of the super set
        final int fChangeFrag = -1 == ExerciseNameID ? MyFragmentActivityManager.ADD_SUPER_SET : MyFragmentActivityManager.ADD_SET;

        //adds an onclick to the fab button on the bottom of the screen
        BAM.setFabOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //adds the row data to SettingActivityManager for storage in between states of the activity
                SAM.setStringSettings("AddSetFragment", new Gson().toJson(saveData));
                //change to the AddSetFragment
                FAM.changeFragmentTo(fChangeFrag);
            }
        });


        new TextViewUpdater(getMyActivity()).ProcessRows(getMyFragment().getView(), headerDataSet);
    }
}
