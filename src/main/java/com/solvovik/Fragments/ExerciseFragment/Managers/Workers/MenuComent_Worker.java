/*
 * Lets the user rename the day record for the selected date through an input dialog that also
 * offers earlier names. start() reads the day row by the selected date's time, and when no row
 * comes back it shows nothing. Otherwise the row's current name prefills the dialog. The value the
 * user returns is written to that same row by its id column, and then the fragment's runPreLoad()
 * is called. SetupView_Worker starts this worker each time the day name in the header is tapped.
 */
package com.solvovik.Fragments.ExerciseFragment.Managers.Workers;

import android.content.ContentValues;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.Components.Dialogs.InputStringHistoryDialog;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.R;

public class MenuComent_Worker <
        A extends MainActivity,
        F extends ExercisesFragment
        >
        extends Worker<A,F> {
    /**
     * Passes a null activity and fragment to Worker; real callers use the two-argument
     * constructor.
     */
    @SuppressWarnings("unused")
    private MenuComent_Worker(){
        super(null,null);
    }
    public MenuComent_Worker(A activity, F fragment){
        super(activity,fragment);
    }



    @Override
    public void start() {
        /// Get Current Date
        final DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        if(dateTrackingActivityManager == null){
            /// todo report
            return;
        }

        final DataSet data = getStatementProcessor().rawQuery(
                getMyActivity().getString(R.string.Exercise_getDayData),
                ""+dateTrackingActivityManager.getSelectedDate().getTime());
        // With an empty result the method ends without a dialog, so a date with no day row cannot
        // be renamed here.
        if(data.size() > 0){
            String currentName = "";
            try{
                // A null Name value gives "" rather than the text "null", and any other value is
                // turned into a string. If reading the value throws, currentName stays "".
                currentName  = ""+((data.get(0).get(getMyActivity().getString(R.string.Name)) == null)?"":data.get(0).get(getMyActivity().getString(R.string.Name)));
            } catch (Exception e){
                /// Do nothing
                /// todo
            }

            final InputStringHistoryDialog nameDialog = new InputStringHistoryDialog(
                    getMyActivity(),/// Context
                    getMyActivity().getString(R.string.COMMENT),/// Title
                    currentName,/// Default Value
                    getMyActivity().getString(R.string.Name),/// Column
                    getMyActivity().getString(R.string.getDayNames)) {/// View to Get History
                // data is captured by the dialog, so the update targets the row that was read when
                // the dialog opened.
                @Override
                public void returnValue(String aString) {
                    // If hasParent() is false when the value comes back, the entered text is
                    // dropped and no update runs.
                    if(!hasParent()){
                        return;
                    }
                    // Despite its name, where holds the new column values, here just Name set to
                    // the entered text; the row itself is chosen by the " id = ? " clause.
                    final ContentValues where = new ContentValues();
                    where.put(getMyActivity().getString(R.string.Name),aString);

                    getStatementProcessor().update(
                            where,
                            getMyActivity().getString(R.string.Day),
                            " id = ? ",
                            ""+data.get(0).get(getMyActivity().getString(R.string.id))
                    );
                    // Called only after the update returns, so the preload runs against the stored
                    // name.
                    getMyFragment().runPreLoad();
                }

            };
            nameDialog.showDialog();
        }


    }
}
