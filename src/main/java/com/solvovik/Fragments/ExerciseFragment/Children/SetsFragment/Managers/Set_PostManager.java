/*
 * Chooses which worker loads the sets of the current exercise day. The constructor asks
 * getExerciseNameID for the day's exercise name id, then adds Set_LoadSetWorker for a real name
 * id, Set_LoadSuperSetWorker for -1, or no worker for -2. The day id comes from the integer
 * setting "SetsFragment".
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers;

import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Set_SetWorker.Children.Set_LoadSetWorker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Set_SetWorker.Children.Set_LoadSuperSetWorker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class Set_PostManager<F extends SetsFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    /**
     * Private, so a manager is only built with a fragment and activity.
     */
    private Set_PostManager() {
        super(null, null);
    }

    public Set_PostManager(F Fragment, A Activity) {
        super(Fragment, Activity);
        int ExerciseNameID = getExerciseNameID();
        // if it is not a superset (does have a ExerciseName ID)
        // Is a superset since ExerciseName is empty
        if (-2 == ExerciseNameID) {
            // -2 means a manager needed for the lookup was null, so no loader is registered.
            return;
        }
        // -1 marks a day with no exercise name of its own, which is loaded as a superset. Any
        // other id, e.g. 7, loads as a single set.
        if (-1 != ExerciseNameID) {
            addWorker(new Set_LoadSetWorker<>(getMyActivity(), getMyFragment()));
        } else {
            addWorker(new Set_LoadSuperSetWorker<>(getMyActivity(), getMyFragment()));
        }
    }

    /**
     * Returns -2 when the database manager, statement processor or setting manager is null.
     * Otherwise it returns the fkExerciseNameID of the first row of the Exercise_getExerciseNameID
     * query for the stored day id.
     */
    public int getExerciseNameID() {
        DataBaseManager DBM = getMyActivity().getDataBaseManager();
        if (DBM == null) {
            return -2;
        }
        StatementProcessor STMP = DBM.getDatabaseController().getStatementProcessor();
        if (STMP == null) {
            return -2;
        }
        SettingActivityManager SAM = getMyActivity().getSettingActivityManager();
        if (SAM == null) {
            return -2;
        }
        int ExerciseDay_ID = SAM.getIntegerSettings("SetsFragment");
        DataSet EXIDVALDataSet = STMP.rawQuery(getMyActivity().getString(R.string.Exercise_getExerciseNameID), "" + ExerciseDay_ID);
        // Expects the query to return at least one row, and casts the column value straight to
        // int.
        return (int) EXIDVALDataSet.get(0).get(getMyActivity().getString(R.string.fkExerciseNameID));
    }
}
