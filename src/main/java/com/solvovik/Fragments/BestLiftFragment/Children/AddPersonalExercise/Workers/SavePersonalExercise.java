/*
 * Worker that turns a chosen exercise name into a personal-record entry. It looks up the
 * exercise's id by name, inserts a personal records row holding that id as a foreign key, then
 * returns to the best-lift screen with a back animation.
 */
package com.solvovik.Fragments.BestLiftFragment.Children.AddPersonalExercise.Workers;

import android.content.ContentValues;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.BestLiftFragment.Children.AddPersonalExercise.AddPersonalExerciseFragment;
import com.solvovik.R;

public class SavePersonalExercise<A extends BaseActivity,F extends AddPersonalExerciseFragment> extends Worker<A,F>{
    private String saveText;
    private SavePersonalExercise(){super(null,null);}
    public SavePersonalExercise(A myActivity,F myFragment,String saveText){
        super(myActivity,myFragment);
        this.saveText = saveText;
    }

    @Override
    public void start(){
        // With no parent activity and fragment there is nothing to query or navigate, so the
        // worker does nothing.
        if(!hasParent())return;
        FragmentActivityManager fm = getMyActivity().getFragmentActivityManager();
        if(fm==null)return;

        // param escapes the name inside the query; when no exercise matches, the size check skips
        // the insert.
        DataSet ds = getStatementProcessor().rawQuery(getString(R.string.getExerciseID), saveText);
        if(ds.size()>0){
            //save
            int id = (Integer)ds.get(0).get(getString(R.string.id));
            ContentValues cv = new ContentValues();
            cv.put(getString(R.string.fkExerciseNameID),id);
            getStatementProcessor().insert(cv,getString(R.string.PersonalRecords));
        }
        // Navigation happens whether or not a row was inserted, so an unknown name just returns to
        // the list unchanged.
        fm.changeFragmentToWithBackAnimation(MyFragmentActivityManager.BEST_LIFT);
    }
}
