/*
 * Wires rpe_btn to a text dialog that sets one RPE value on every set of the current exercise day.
 * The click reads the day ID from the "SetsFragment" integer setting and opens the dialog.
 * returnValue parses and range-checks the input, runs Sets_updateAllRPE with the ID and the value,
 * then refreshes the list through the inherited helper. Bad input only shows the invalid-number
 * toast.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Dialogs.InputStringDialog;
import android.view.View;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.SetListViewRefresh_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class SetupRPEBtn_Worker<A extends BaseActivity, F extends SetsFragment> extends SetListViewRefresh_Worker<A, F> {

    private SetupRPEBtn_Worker() { super(null, null); }
    public  SetupRPEBtn_Worker(A activity, F fragment) { super(activity, fragment); }

    @Override
    public void start(){
        getFragView().findViewById(R.id.rpe_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!hasParent()) { return; }
                final SettingActivityManager sam = getMyActivity().getSettingActivityManager();
                if (sam == null) { return; }

                final int exerciseDayID = sam.getIntegerSettings("SetsFragment");

                InputStringDialog isd = new InputStringDialog(getMyActivity(), getString(R.string.UPDATE_ALL_RPE)) {
                    @Override
                    public void returnValue(String s) {
                        if (!hasParent()) { return; }
                        if (sam == null) { return; }

                        // A comma decimal separator is turned into a dot first, so "7,5" parses as
                        // 7.5; a null input throws inside the try and also ends as null.
                        Double d = null;
                        try {
                            d = Double.parseDouble(s.replace(",", "."));

                            String valueStr = Double.toString(Math.abs(d));
                            int scale = valueStr.length() - valueStr.indexOf('.') - 1;
                        } catch (Exception e) {
                            d = null;
                        }

                        // Accepts 0 through 10 inclusive: 10 passes, while 10.5 and -1 are
                        // rejected.
                        if (d == null || d > 10 || d < 0) {
                            setInvalidNumberErrorMessage();
                            return;
                        }

                        // The value is sent in Double.toString form, so an input of "8" is written
                        // as "8.0".
                        getStatementProcessor().rawQuery(
                            getString(R.string.Sets_updateAllRPE),
                            "" + exerciseDayID,
                            "" + d
                        );

                        remeberListViewRunPostLoad();
                    }
                };
                isd.showDialog();
            }
        });
    }

}
