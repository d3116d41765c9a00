/*
 * Resolves a typed exercise name to an exercise-name row id and hands it to the set editor. save
 * looks the name up. When no row matches, it asks the user before inserting one through
 * createExercise; otherwise it takes the first row's id. Either path stores the id in
 * exerciseNameID and then calls createSet, which rewrites the JSON kept under
 * AddEditSetFragment.KEY with that id and switches to fragment index 4. The dialog is
 * asynchronous, so for a new name save returns before the id exists and createSet runs later from
 * the OK button.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.Fragments.SelectExerciseFragment.SelectExerciseFragment;
import com.solvovik.R;

import java.util.HashMap;
import java.util.Map;

public class NewSuperSetPickerFragment<A extends BaseActivity> extends SelectExerciseFragment<A> {
    public static final String KEY = "NewSuperSetPickerFragment";

    /**
     * Carries the chosen exercise-name id from save, or from its dialog callback, to createSet; it
     * must be assigned before createSet runs, because createSet reads it directly.
     */
    private int exerciseNameID;

    @Override
    public void save(final String saveText) {
        if(this.getMyActivity() == null) {
            return;
        }
        DataBaseManager dataBaseManager = this.getMyActivity().getDataBaseManager();
        if(dataBaseManager == null) {
            return;
        }
        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
        if(statementProcessor == null) {
            return;
        }
        // The query text comes from a string resource, with saveText as its only argument; an
        // empty DataSet means no exercise of that name exists yet.
        DataSet dataSet = statementProcessor.rawQuery(getMyActivity().getString(R.string.Sets_selectExerciseByName), saveText);

        // Creating Exercise Name if it doesn't exist
        if(dataSet.size() == 0) {

            AlertDialog.Builder dialog = new AlertDialog.Builder(getMyActivity());
            // The message resource holds an @p1 placeholder that is replaced with the typed name.
            dialog.setMessage(getMyActivity().getString(R.string.EXERCISE_DOESNT_EXIST).replace("@p1", saveText));
            dialog.setPositiveButton(getMyActivity().getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int i) {
                    // New Exercise Name
                    exerciseNameID = NewSuperSetPickerFragment.this.createExercise(saveText);
                    NewSuperSetPickerFragment.this.createSet();
                }
            });
            dialog.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dlg, int i) {
                    // Cancelling inserts nothing and switches to fragment index 0 instead of the
                    // set editor.
                    NewSuperSetPickerFragment.this.getMyActivity().getFragmentActivityManager().changeFragmentTo(MyFragmentActivityManager.EXERCISE);
                    dlg.cancel();
                }
            });
            dialog.show();
        } else {
            // When several rows match, only the first row's id column is used; the value is cast
            // to Integer, so the column must come back as an integer.
            exerciseNameID = (Integer) dataSet.get(0).get(this.getString(R.string.id));
            this.createSet();
        }
    }

    /**
     * Keeps the id and fkExerciseDayID already stored under AddEditSetFragment.KEY and replaces
     * the whole entry with those two plus fkExerciseNameID, so any other keys in the stored JSON
     * are dropped. Values are written as strings, for example
     * {"id":"-1","fkExerciseDayID":"7","fkExerciseNameID":"12"}. AddEditSetFragment reads id back
     * with getAsInt, which Gson accepts for numeric strings.
     */
    public void createSet() {
        SettingActivityManager settingActivityManager = this.getMyActivity().getSettingActivityManager();
        if(settingActivityManager == null) {
            return;
        }

        FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
        if(fragmentActivityManager == null) {
            return;
        }

        String json = settingActivityManager.getStringSettings(AddEditSetFragment.KEY);
        JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);

        int id = jsonObject.get(getMyActivity().getString(R.string.id)).getAsInt();

        // Creating map
        final int exerciseDayID = jsonObject.get(getMyActivity().getString(R.string.fkExerciseDayID)).getAsInt();
        Map<String, String> map = new HashMap<>();
        map.put(getMyActivity().getString(R.string.id), id + ""); // Row id
        map.put(getMyActivity().getString(R.string.fkExerciseDayID), exerciseDayID + ""); // Exercise Day id
        map.put(getMyActivity().getString(R.string.fkExerciseNameID), exerciseNameID + ""); // Exercise Name id
        settingActivityManager.setStringSettings(AddEditSetFragment.KEY, new Gson().toJson(map));

        // Load save setting screen
        fragmentActivityManager.changeFragmentTo(MyFragmentActivityManager.ADD_SET);
    }

    /**
     * Inserts a row holding only the name column into the ExerciseName table and returns the
     * insert result narrowed to int. It returns -1 without inserting when the database manager or
     * statement processor is missing.
     */
    public int createExercise(String name) {
        DataBaseManager dataBaseManager = getMyActivity().getDataBaseManager();
        if(dataBaseManager == null) {
            return -1;
        }
        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
        if(statementProcessor == null) {
            return -1;
        }
        ContentValues value = new ContentValues();
        value.put(getString(R.string.Name), name);
        return (int) statementProcessor.insert(value, getString(R.string.ExerciseName));
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        return MyFragmentActivityManager.SETS;
    }
}
