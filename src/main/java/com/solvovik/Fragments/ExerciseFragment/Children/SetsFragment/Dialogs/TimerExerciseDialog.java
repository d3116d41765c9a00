/*
 * Asks for a countdown length and starts a timer worker for the sets fragment. showDialog shows a
 * dialog built on dialog_timer, then gives its NumberPicker a 0 to 1000 range and the last value
 * saved under "TimerExerciseDialog". On yes, the value is read from the picker's text field,
 * falling back to the picker's value, passed to a new setTimerWorker that is then started, and
 * saved back to the same setting.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Dialogs;

import android.content.DialogInterface;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.setTimerWorker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class TimerExerciseDialog {
    private static final String TIMER_EXERCISE_DIALOG = "TimerExerciseDialog";
    private BaseActivity baseActivity;
    private SetsFragment baseFragment;
    /**
     * Assigned only after the dialog is shown; the yes handler reads it later, once the dialog is
     * on screen.
     */
    private NumberPicker np;


    private TimerExerciseDialog(){

    }

    public TimerExerciseDialog(BaseActivity baseActivity, SetsFragment baseFragment) {
        this.baseActivity = baseActivity;
        this.baseFragment = baseFragment;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Returns the first direct child of vp that is an EditText, or null when none is found there.
     */
    private EditText findInput(ViewGroup vp ){
        // Look for the first EditText among the children
        int edc = vp.getChildCount();
        View v;

        for (int i = 0; i < edc; i++){
            v = vp.getChildAt(i);
            if(v instanceof EditText){
                return (EditText) v;
            }else if(v instanceof ViewGroup){
                findInput((ViewGroup)  v);
            }
        }
        return null;
    }

    public void showDialog(){

        final SettingActivityManager sam = getBaseActivity().getSettingActivityManager();
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(baseActivity);
        alertDialogBuilder.setMessage(getBaseActivity().getString(R.string.Timer));
        alertDialogBuilder.setView(R.layout.dialog_timer);

        alertDialogBuilder.setPositiveButton(baseActivity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

                final setTimerWorker cdt = new setTimerWorker<BaseActivity, SetsFragment>(baseActivity, baseFragment);
                EditText eT = findInput(np);
                // Without a text field the handler returns, so no timer starts and nothing is
                // saved.
                if(eT == null) return;
                // An empty or non-numeric field falls back to the picker's own value.
                int timerValue;
                try {
                    timerValue = Integer.parseInt(eT.getText().toString());
                } catch (NumberFormatException e) {
                    timerValue = np.getValue();
                }
                // The value is handed to the worker before start() is called.
                cdt.setCountDownValue(timerValue);
                cdt.start();

                // save value
                sam.setIntegerSettings(TIMER_EXERCISE_DIALOG, timerValue);
            }
        });
        alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.show();

        // The picker exists only once show() has built the dialog, which is why it is looked up
        // here and not before.
        np = (NumberPicker) alertDialog.findViewById(R.id.numberPicker);
        np.setMinValue(0);
        np.setMaxValue(1000);

        int prevTIme = sam.getIntegerSettings(TIMER_EXERCISE_DIALOG);
        // A saved value of 0 leaves the picker at its initial value.
        if(prevTIme!= 0) {
        np.setValue(prevTIme);
        }

    }

}
