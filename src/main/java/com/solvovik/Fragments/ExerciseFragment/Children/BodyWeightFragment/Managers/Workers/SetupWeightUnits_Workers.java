/*
 * Sets the hint of the body weight input to the selected date, the Body_Weight label and the
 * weight unit in brackets. The unit comes from the weight setting: getWeightUnits reads the Value
 * column of its first row, and getUnits maps that number to a unit label.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.support.design.widget.TextInputLayout;

import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.R;

public class SetupWeightUnits_Workers<A extends BaseActivity, F extends BodyWeightFragment> extends Worker<A, F> {
    private SetupWeightUnits_Workers() {
        super(null, null);
    }

    public SetupWeightUnits_Workers(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {

        DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        if(dateTrackingActivityManager == null )
            return ;

        TextInputLayout bodyWeight = (TextInputLayout)getFragView().findViewById(R.id.bodyWeightHint);
        bodyWeight.setHint(dateTrackingActivityManager.getMidDate() + " " + getString(R.string.Body_Weight) + " (" + getUnits() + ")");
    }

    public Integer getWeightUnits() {
        if(!hasParent())
            return 0; // No parent activity available.
        DataSet unit = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Setting_getWeight));
        try {
            // A missing row, a null Value (which becomes the text "null") or non-numeric text
            // throws here and falls through to 0.
            return Integer.parseInt("" + unit.get(0).get(getMyActivity().getString(R.string.Value)));

        } catch (Exception e) {

        }
        return 0;
    }

    private String getUnits() {
        int units = getWeightUnits();
        String  str_kg = getMyActivity().getString(R.string.KILOGRAMS);
        // Only 1 selects pounds; 0, which is also the value returned on errors, and any other
        // number keep kilograms.
        if (1 == units)
            str_kg = getMyActivity().getString(R.string.POUNDS);
        return str_kg;
    }
}
