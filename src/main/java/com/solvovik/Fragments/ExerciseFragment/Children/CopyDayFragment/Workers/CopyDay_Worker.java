/*
 * Copies one training day onto another date: the day row, every exercise on it, every set of those
 * exercises and every filter link of those sets. start runs a fixed chain of queries through the
 * statement processor. It first runs a statement for the target date and looks up the ids of the
 * target and source days. It then walks three nested result sets, inserting one new row per source
 * row and passing each new id into the next level's copy query. At the end it moves the tracked
 * date to the target day and switches fragments.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.CopyDayFragment.Workers;

import android.content.ContentValues;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.CopyDayFragment.CopyDayFragment;
import com.solvovik.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.Date;
import java.util.LinkedHashMap;

public class CopyDay_Worker<A extends MainActivity , F extends CopyDayFragment> extends Worker<A, F> {
    /**
     * Target date in epoch milliseconds, captured once from the picker in the constructor; it is
     * passed to the queries as a decimal string.
     */
    private long selectedDay;
    //----------------------------------------------------------------------------------------------
    private CopyDay_Worker(){
        super(null , null);
    }

    public CopyDay_Worker(A a , F f, CalendarPickerView calendarPickerView){
        super(a , f);

        // The picker is read only here, so later changes to the picker do not affect this copy.
        selectedDay =  calendarPickerView.getSelectedDate().getTime();
    }

    @Override
    public void start() {
        // hasParent stops the worker once its host is gone, and later stages check it again.
        if(!hasParent())
            return;

        DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        if(dateTrackingActivityManager == null)
            return;

        FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
        if(fragmentActivityManager == null)
            return;

        // The result is discarded. The next query reads the day row for the same date and takes
        // the id from its first row.
        getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Exercise_insertDayIfNotExists),selectedDay + "");

        DataSet dataSet = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Exercise_selectDay),selectedDay + "");
        int newDayID = (int) dataSet.get(0).get(getString(R.string.id));

        //----
        long oldDate =  dateTrackingActivityManager.getSelectedDate().getTime();
        // The source is the date the activity is tracking, so the copy goes from the viewed day to
        // the picked one.
        dataSet = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Exercise_selectDay),oldDate + "");
        // A viewed day with no day row has nothing to copy.
        if(dataSet.isEmpty())
            return;
        int oldDayID = (int) dataSet.get(0).get(getString(R.string.id));

        // copyExerciseDay takes the new day id first and the old one second. The rows it returns
        // already hold the values to insert, including fkDayID.
        DataSet exercises = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.copyExerciseDay),newDayID + "",oldDayID + "");

        for(int i = 0; i < exercises.size(); i++) {
            // Checked once per exercise so a detached host stops the copy. Rows inserted up to
            // that point stay, because nothing here removes them.
            if(!hasParent())
                return;

            LinkedHashMap<String, Object> exercise = exercises.get(i);

            ContentValues contentValuesExercise = new ContentValues();
            contentValuesExercise.put(getString(R.string.fkDayID) , (int)exercise.get(getString(R.string.fkDayID)));
            contentValuesExercise.put(getString(R.string.fkExerciseNameID) , (int)exercise.get(getString(R.string.fkExerciseNameID)));
            contentValuesExercise.put(getString(R.string.Comment) , (String)exercise.get(getString(R.string.Comment)));
            // The copySet query below is keyed by this row's oldfkDayID value, which replaces
            // oldDayID for that call.
            oldDayID = (int)exercise.get(getString(R.string.oldfkDayID));
            // insert returns the new row id, narrowed to int; the copied sets are linked to the
            // exercise through it.
            int newExerciseID =(int) getStatementProcessor().insert(contentValuesExercise, getString(R.string.ExerciseDay));

            DataSet sets = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.copySet),newExerciseID + "",oldDayID + "");
            for(int j = 0; j < sets.size(); j++) {
                LinkedHashMap<String, Object> set = sets.get(j);

                ContentValues contentValuesSet = new ContentValues();
                contentValuesSet.put(getString(R.string.fkExerciseDayID) , (int)set.get(getString(R.string.fkExerciseDayID)));
                contentValuesSet.put(getString(R.string.fkExerciseNameID) , (int)set.get(getString(R.string.fkExerciseNameID)));
                contentValuesSet.put(getString(R.string.Comment) , (String)set.get(getString(R.string.Comment)));
                contentValuesSet.put(getString(R.string.Weight) , (float)set.get(getString(R.string.Weight)));
                contentValuesSet.put(getString(R.string.Rep) , (int)set.get(getString(R.string.Rep)));
                contentValuesSet.put(getString(R.string.RPE) , (float)set.get(getString(R.string.RPE)));
                contentValuesSet.put(getString(R.string.Warmup) , (int)set.get(getString(R.string.Warmup)));

                // The source set id is kept so that its filter links can still be found after the
                // copy gets its own id.
                int setId = (int)set.get(getString(R.string.id));
                int newSetId = (int)getStatementProcessor().insert(contentValuesSet, getString(R.string.Set));


                // This follows the same pattern one level down: the new set id comes first and the
                // source set id second.
                DataSet filters = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.copyEquip), newSetId + "", setId + "");
                for(int k = 0; k < filters.size(); k++) {
                    LinkedHashMap<String, Object> filter = filters.get(k);

                    ContentValues contentValuesFilter = new ContentValues();
                    contentValuesFilter.put(getString(R.string.fkFilterID) , (int)filter.get(getString(R.string.fkFilterID)));
                    contentValuesFilter.put(getString(R.string.fkSetID) , (int)filter.get(getString(R.string.fkSetID)));

                    getStatementProcessor().insert(contentValuesFilter, getString(R.string.FilterSet));
                }
            }
        }

        // A last check after the loops, before any activity state is touched.
        if(!hasParent())
            return;

        if(dateTrackingActivityManager == null)
            return;
        if(fragmentActivityManager == null)
            return;

        // The tracked date is moved to the target day before the switch, so it already points at
        // the copied day when fragment 0 is shown.
        dateTrackingActivityManager.setSelectedDate(new Date(selectedDay));
        fragmentActivityManager.changeFragmentToWithBackAnimation(MyFragmentActivityManager.EXERCISE);
    }
}
