/*
 * Prefills the body weight field with the weight already stored for the date selected in the
 * activity, and limits what can be typed into it. start() queries the stored body weight with the
 * selected date in milliseconds, parses the Weight column of the first row and posts the formatted
 * value to the UI thread. It then installs a key listener that admits digits plus the decimal
 * separator.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FormatTypeActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.text.method.DigitsKeyListener;
import android.widget.EditText;

import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.R;

import java.text.DecimalFormat;

public class LoadPreviousWeight_Worker<A extends BaseActivity, F extends BodyWeightFragment> extends Worker<A, F> {
    private EditText weight;
    /**
     * Stays null unless the first row's Weight parsed as a double; the posted Runnable reads it.
     */
    private Double num = null;

    private LoadPreviousWeight_Worker() {
        super(null, null);
    }

    public LoadPreviousWeight_Worker(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {
        DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        // Without a date tracker nothing is loaded and no key listener is installed either.
        if(dateTrackingActivityManager == null)
            return ;

        weight = (EditText)getMyActivity().findViewById(R.id.bodyWeightEdit);

        DataSet dataSet =
                getStatementProcessor()
                        .rawQuery(getString(R.string.getToDaysBodyWeight),""+ dateTrackingActivityManager.getSelectedDate().getTime());

        if(dataSet.size() != 0) {
            try {
                // Concatenating with an empty string turns a null column value into the text
                // "null", which fails to parse and leaves num null, so the field keeps whatever
                // text it had.
                num = Double.parseDouble("" + dataSet.get(0).get(getString(R.string.Weight)));
            }catch (Exception e){
                num = null;
            }
            if(num != null){
                getMyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // The ###.# pattern keeps at most one decimal place, so 72.46 shows as
                        // 72.5 and 80.0 shows as 80; DecimalFormat uses the default locale's
                        // separator.
                        weight.setText(new DecimalFormat("###.#").format(num));
                    }
                });
            }
        }

        // Only digits and the locale's decimal separator are accepted
        weight.setKeyListener(new DigitsKeyListener() {
            @Override
            protected char[] getAcceptedChars() {
                FormatTypeActivityManager formatTypeActivityManager = getMyActivity().getFormatTypeActivityManager();
                // With no format manager the accepted set is empty, so no key is accepted.
                if(formatTypeActivityManager == null)
                    return new char[0];
                return new char[]
                        {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
                                ,formatTypeActivityManager.getDecimalSeparator().charAt(0)};
            }
        });
    }

}
