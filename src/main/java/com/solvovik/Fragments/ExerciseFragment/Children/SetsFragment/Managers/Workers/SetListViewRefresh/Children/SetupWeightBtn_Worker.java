/*
 * Wires the weight_title view to a text dialog that sets one weight on every set of the current
 * exercise day. At click time the day ID is read from the "SetsFragment" integer setting.
 * returnValue normalises and parses the text, rounds it, runs Sets_updateAllWeight with the ID and
 * the value, and refreshes the list through the inherited helper. No range is checked, so any
 * parsable number, including zero or a negative, is written.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Dialogs.InputStringDialog;
import android.view.View;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.SetListViewRefresh_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class SetupWeightBtn_Worker<A extends BaseActivity, F extends SetsFragment> extends SetListViewRefresh_Worker<A, F> {

    private SetupWeightBtn_Worker() { super(null, null); }
    public  SetupWeightBtn_Worker(A activity, F fragment) { super(activity, fragment); }

    @Override
    public void start(){
        getFragView().findViewById(R.id.weight_title).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (!hasParent()) { return; }
                final SettingActivityManager sam = getMyActivity().getSettingActivityManager();
                if (sam == null) { return; }

                final int exerciseDayID = sam.getIntegerSettings("SetsFragment");

                InputStringDialog isd = new InputStringDialog(getMyActivity(), getString(R.string.UPDATE_ALL_WEIGHT)) {
                    @Override
                    public void returnValue(String s) {
                        if (!hasParent()) { return; }
                        if (sam == null) { return; }
                        // Null becomes an empty string so replace can run; the empty string then
                        // fails to parse and reaches the error toast.
                        if (s == null) { s = ""; }
                        // A comma separator is accepted: "62,5" becomes "62.5".
                        s = s.replace(",",".");

                        Double d = null;
                        try{
                            d = Double.parseDouble(s);
                        } catch (Exception e){ }

                        if (d == null) {
                            setInvalidNumberErrorMessage();
                            return;
                        }

                        // Round to two decimals; fixed symbols so the result parses back in any locale
                        d = Double.parseDouble(new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US)).format(d));

                        // After rounding, 62.456 is sent as "62.46" and 80 as "80.0", the latter
                        // because ""+d uses Double.toString.
                        getStatementProcessor().rawQuery(
                            getString(R.string.Sets_updateAllWeight),
                            ""+exerciseDayID,
                            ""+d
                        );

                        remeberListViewRunPostLoad();
                    }
                };
                isd.showDialog();
            }
        });
    }
}
