/*
 * Handles the copy-day menu action by counting the sets stored for the selected date. With a count
 * of zero it shows a toast saying there is nothing to copy; otherwise it switches to the copy-day
 * screen. start() returns early when the worker has no parent or the activity gives no date
 * manager. The count query takes the selected date's time as its only argument, and the first
 * row's cnt column decides the branch. A missing popup manager or fragment manager ends the call
 * without any message.
 */
package com.solvovik.Fragments.ExerciseFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.PopupActivityManager;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.R;

public class MenuCopyDay_Worker <
        A extends MainActivity,
        F extends ExercisesFragment
        >
        extends Worker<A,F> {
    /**
     * Passes a null activity and fragment to Worker; real callers use the two-argument
     * constructor.
     */
    @SuppressWarnings("unused")
    private MenuCopyDay_Worker(){
        super(null,null);
    }
    public MenuCopyDay_Worker(A activity, F fragment){
        super(activity,fragment);
    }


    @Override
    public void start() {
        if(!hasParent()){
            return;
        }


        /// Get Current Date
        final DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        if(dateTrackingActivityManager == null){
            /// todo report
            return;
        }


        /// Check How Many Sets You have
        final DataSet cntData = getStatementProcessor().rawQuery(
                getMyActivity().getString(R.string.getSetCount),
                ""+dateTrackingActivityManager.getSelectedDate().getTime());
        // The count comes from the first row only; for example, cnt 3 takes the else branch and
        // opens the copy screen, while 0 shows the toast.
        int cnt = (int)cntData.get(0).get(getString(R.string.cnt));
        if(cnt == 0){
            final PopupActivityManager popupActivityManager = getMyActivity().getPopupActivityManager();
            if(popupActivityManager == null){
                return;
            }
            popupActivityManager.sendToastMessage(getMyActivity().getString(R.string.NOTHING_TO_COPY));
        } else {
            final FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
            if(fragmentActivityManager == null){
                return;
            }
            // Uses the forward-animation variant of the fragment change.
            fragmentActivityManager.changeFragmentToWithForwardAnimation(MyFragmentActivityManager.COPY_EXERCISEDAY);
        }

    }
}
