/*
 * Links a named exercise to the currently selected day in the database. saveExercise looks the
 * name up; for an unknown name it asks the user, and on confirmation createExercise inserts the
 * name and calls saveExercise again, which then finds it. For a known name addExerciseToCurrentDay
 * makes sure a day row exists, inserts a link row between exercise and day, and optionally
 * switches fragment. Each method fetches the activity, database manager and statement processor
 * afresh and returns quietly if one is missing; query texts, table and column names come from
 * string resources.
 */
package com.solvovik.Managers;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.Fragments.BaseFragment;
import android.forms.Fragments.Managers.FragmentManager;
import android.support.v7.app.AlertDialog;

import com.solvovik.R;

public class SaveExerciseManager<F extends BaseFragment, A extends BaseActivity> extends FragmentManager<F,A>
{

    public SaveExerciseManager(F fragment, A activity) {
        super(fragment, activity);
    }

    /**
     * fragid is the fragment index opened once the exercise has been linked to the day.
     */
    public void saveExercise(final String exerciseName, final int fragid)
    {
        if(getMyActivity() == null)
            return;

        if(getMyFragment() == null)
            return;

        if(exerciseName == null)
            return;

        // Only the exactly empty name is refused here; a name like "  " reaches the lookup, and if
        // it is not found the user is asked, but createExercise then drops it at its trim check
        // without inserting.
        if(exerciseName.equals(""))
            return;

        DataBaseManager dataBaseManager = getMyActivity().getDataBaseManager();
        if(dataBaseManager == null)
            return;

        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
        if(statementProcessor == null)
            return;

        // The name is passed as it is; param doubles its quotes inside the query's quoted placeholder.
        DataSet dataSet = statementProcessor.rawQuery(getMyActivity().getString(R.string.AddExercise_findExercise),exerciseName);

        // No matching row means the name is unknown, so the user confirms before it is created.
        if(dataSet.size() == 0)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(getMyActivity());
            // The "@p1" marker in the message resource is replaced by the name, e.g. "Squat".
            builder.setMessage(getMyActivity().getString(R.string.EXERCISE_DOESNT_EXIST).replace("@p1",exerciseName));
            builder.setPositiveButton(getMyActivity().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming inserts the name; createExercise then calls back into
                    // saveExercise, which finds the new row and links it.
                    createExercise(exerciseName,fragid);
                }
            });
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();
        }
        else
        {
            // If several rows match, only the first row's id is used.
            Integer nameID = (Integer) dataSet.get(0).get(getMyActivity().getString(R.string.id));

            // The int fragid is boxed here, so on this path the fragment is always changed.
            addExerciseToCurrentDay(nameID,fragid);
        }

    }

    /**
     * The new row's id is not taken from the insert; it is found again by name when saveExercise
     * runs.
     */
    public void createExercise(String exerciseName, int fragid)
    {
        if(exerciseName == null)
            return;

        if(exerciseName.trim().equals(""))
            return;

        DataBaseManager dataBaseManager = getMyActivity().getDataBaseManager();
        if(dataBaseManager == null)
            return;

        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
        if(statementProcessor == null)
            return;

        ContentValues values = new ContentValues();
        values.put(getMyActivity().getString(R.string.Name),exerciseName);
        statementProcessor.insert(values,getMyActivity().getString(R.string.ExerciseName));

        saveExercise(exerciseName,fragid);
    }

    /**
     * fragid is an Integer so a caller can pass null to stay on the current fragment.
     */
    public void addExerciseToCurrentDay(int nameID, Integer fragid)
    {
        if(getMyActivity() == null)
            return;

        if(getMyFragment() == null)
            return;

        DataBaseManager dataBaseManager = getMyActivity().getDataBaseManager();

        if(dataBaseManager == null)
            return;

        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();

        if(statementProcessor == null)
            return;

        DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        if(dateTrackingActivityManager == null)
            return;

        FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
        if(fragmentActivityManager == null)
            return;

        // The selected date, in epoch milliseconds, is the key for the day row and is passed as a
        // string parameter.
        long date = dateTrackingActivityManager.getSelectedDate().getTime();

        String day_insertWhereStatement = getMyActivity().getString(R.string.Exercise_insertDayIfNotExists);

        // The day statement runs before the select and its result is ignored; it must leave a row
        // for this date, or get(0) below fails.
        statementProcessor.rawQuery(day_insertWhereStatement,date+"");

        DataSet dayQuery = statementProcessor.rawQuery(getMyActivity().getString(R.string.Exercise_selectDay),date+"");

        // The first row's id is taken as the day's id.
        int dayID = (Integer)dayQuery.get(0).get(getMyActivity().getString(R.string.id));

        ContentValues values = new ContentValues();
        values.put(getMyActivity().getString(R.string.fkExerciseNameID),nameID);
        values.put(getMyActivity().getString(R.string.fkDayID),dayID);

        // The link row pairs the exercise name id with the day id; the table name comes from a
        // resource.
        statementProcessor.insert(values,getMyActivity().getString(R.string.ExerciseDay));

        if(fragid != null) {
            fragmentActivityManager.changeFragmentTo(fragid);
        }
    }

    /**
     * Returns the id of the latest exercise day, or -1 when there is none or the activity, fragment
     * or database is missing.
     */
    public int getLatestExerciseDayID()
    {
        if(getMyActivity() == null)
            return -1;

        if(getMyFragment() == null)
            return -1;

        DataBaseManager dataBaseManager = getMyActivity().getDataBaseManager();

        if(dataBaseManager == null)
            return -1;

        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();

        if(statementProcessor == null)
            return -1;


        String whereString = getMyActivity().getString(R.string.Exercise_getLatestExerciseDay);

        // With no exercise days there is no row, or its id is NULL.
        DataSet latest = statementProcessor.rawQuery(whereString);
        // isEmpty is tested first so get(0) is never reached on an empty result; a row whose id is
        // null also gives -1.
        if(latest.isEmpty() || latest.get(0).get(getMyActivity().getString(R.string.id)) == null)
            return -1;
        return (Integer)latest.get(0).get(getMyActivity().getString(R.string.id));
    }
}
