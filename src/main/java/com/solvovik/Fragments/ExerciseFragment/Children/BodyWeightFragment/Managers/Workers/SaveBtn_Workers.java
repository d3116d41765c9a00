/*
 * Saves the typed body weight for the date selected in the activity and then returns to the
 * exercise screen. start() reads bodyWeightEdit and accepts either a comma or a dot as the decimal
 * separator. On a valid number it inserts a Time and Weight row into the BodyWeight table, then
 * updates Weight on any row whose Time equals the selected date. Otherwise it shows a toast. Both
 * the date tracker and the fragment manager must be present, or it returns without doing anything.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers;

import android.content.ContentValues;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.PopupActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.widget.EditText;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.R;

public class SaveBtn_Workers<A extends BaseActivity, F extends BodyWeightFragment> extends Worker<A, F> {
    private SaveBtn_Workers() {
        super(null, null);
    }

    public SaveBtn_Workers(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {

        DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        if(dateTrackingActivityManager == null)
            return ;

        FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
        if(fragmentActivityManager == null)
            return ;

        String input = ((EditText)getFragView().findViewById(R.id.bodyWeightEdit)).getText().toString();
        Float val = null;
        try{
            // Replacing commas lets "72,5" parse as 72.5; empty input or text such as "abc" throws
            // and leaves val null.
            val = Float.parseFloat(input.replace(",","."));
        }catch (Exception e){
            val = null;
        }

        if(val != null) {

            ContentValues contentValues = new ContentValues();
            // Time is stored as the selected date in milliseconds, the same value the update's
            // where clause matches against.
            contentValues.put(getString(R.string.Time), dateTrackingActivityManager.getSelectedDate().getTime());
            contentValues.put(getString(R.string.Weight), val);

            getStatementProcessor().insert(contentValues, getString(R.string.BodyWeight));

            // Overwrite the weight if a row for this date already existed
            ContentValues contentValues1 = new ContentValues();
            contentValues1.put(getString(R.string.Weight), val);

            getStatementProcessor().update(
                    contentValues1
                    ,getString(R.string.BodyWeight)
                    ,  (" " + getString(R.string.Time) + " = ? ")
                    , ""+(dateTrackingActivityManager.getSelectedDate().getTime()));

            // Navigation happens only after a save; on invalid input the user stays on this
            // screen.
            fragmentActivityManager.changeFragmentToWithBackAnimation(MyFragmentActivityManager.EXERCISE);

        }else{
            PopupActivityManager popupActivityManager = getMyActivity().getPopupActivityManager();
            // Without a popup manager, invalid input is dropped with no message.
            if(popupActivityManager == null)
                return ;
            popupActivityManager.sendToastMessage(getString(R.string.NOT_A_VALID_NUMBER));
        }

    }
}
