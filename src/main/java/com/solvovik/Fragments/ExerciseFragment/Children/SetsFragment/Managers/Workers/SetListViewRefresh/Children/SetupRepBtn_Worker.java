/*
 * Wires rep_btn to a text dialog that sets one rep count on every set of the current exercise day.
 * The exercise-day ID comes from the "SetsFragment" integer setting at click time. returnValue
 * validates the input and either runs Sets_updateAllRep and refreshes the list through the
 * inherited helper, or shows the invalid-number toast.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Dialogs.InputStringDialog;
import android.view.View;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.SetListViewRefresh_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class SetupRepBtn_Worker<A extends BaseActivity, F extends SetsFragment> extends SetListViewRefresh_Worker<A, F> {

    private SetupRepBtn_Worker() { super(null, null); }
    public  SetupRepBtn_Worker(A activity, F fragment) { super(activity, fragment); }

    @Override
    public void start(){
        getFragView().findViewById(R.id.rep_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!hasParent()) { return; }
                final SettingActivityManager sam = getMyActivity().getSettingActivityManager();
                if (sam == null) { return; }

                final int exerciseDayID = sam.getIntegerSettings("SetsFragment");

                InputStringDialog isd = new InputStringDialog(getMyActivity(), getString(R.string.UPDATE_ALL_REP)) {
                    @Override
                    public void returnValue(String s) {
                        // Checked again because the dialog answers after the click, when the
                        // worker may have lost its parent.
                        if (!hasParent()) { return; }
                        if (sam == null) { return; }

                        // Only plain integers parse: "8" works, while "8.0", "8,5", an empty
                        // string or null leave i null.
                        Integer i = null;
                        try {
                            i = Integer.parseInt(s);
                        } catch (Exception e) { }

                        // Zero is allowed; negatives are rejected.
                        if (i == null || i < 0) {
                            setInvalidNumberErrorMessage();
                            return;
                        }

                        getStatementProcessor().rawQuery(
                            getString(R.string.Sets_updateAllRep),
                            ""+exerciseDayID,
                            ""+i
                        );

                        // Runs only after the update, so the reload shows the new counts.
                        remeberListViewRunPostLoad();
                    }
                };
                isd.showDialog();
            }

        });
    }

}
