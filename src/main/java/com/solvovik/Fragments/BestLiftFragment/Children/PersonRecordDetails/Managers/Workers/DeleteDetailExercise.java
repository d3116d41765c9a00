/*
 * Worker behind the detail screen's delete action. It reads the exercise id stored under the
 * detail fragment's key, deletes the personal-record rows whose exercise foreign key equals that
 * id, and goes back to the best-lift screen.
 */
package com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.Managers.Workers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.PersonalRecordDetailFragment;
import com.solvovik.R;

public class DeleteDetailExercise<A extends BaseActivity,F extends PersonalRecordDetailFragment> extends Worker<A,F>{
    private DeleteDetailExercise(){super(null,null);}
    public DeleteDetailExercise(A myActivity,F myFragment){
        super(myActivity,myFragment);
    }

    @Override
    public void start(){
        if(!hasParent())return;
        SettingActivityManager sm = getMyActivity().getSettingActivityManager();
        if(sm==null)return;
        FragmentActivityManager fm = getMyActivity().getFragmentActivityManager();
        if(fm==null)return;

        // LoadDetailExercise reads the same setting, so the rows deleted belong to the exercise
        // this screen is showing.
        int id = sm.getIntegerSettings(PersonalRecordDetailFragment.KEY);

        // The where clause is the column name joined to the EQUALS string, and the id goes in as
        // its argument; id 7 becomes the argument "7".
        getStatementProcessor().delete(
            getString(R.string.PersonalRecords),
            getString(R.string.fkExerciseNameID)+getString(R.string.EQUALS),
            id+""
        );
        fm.changeFragmentToWithBackAnimation(MyFragmentActivityManager.BEST_LIFT);
    }
}
