/*
 * Fills the graphs screen header: it reads the stored GraphsFragment integer setting, runs the
 * exercise-name query with it, and hands the resulting rows and the fragment view to
 * TextViewUpdater.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Managers.Worker;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.TextViewUpdater;
import android.forms.Fragments.Worker.Worker;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.GraphsFragment;
import com.solvovik.R;

public class SetupHeader_Worker<A extends BaseActivity, F extends GraphsFragment> extends Worker<A, F> {

    private SetupHeader_Worker() { super(null, null); }

    public SetupHeader_Worker(A activity, F frag) { super(activity, frag); }


    @Override
    public void start() {
        SettingActivityManager sam = getMyActivity().getSettingActivityManager();
        // If the setting manager or the stored value is missing, the header is left as it was
        // inflated from the layout.
        if(sam == null) return;

        Integer index = sam.getIntegerSettings("GraphsFragment");
        if(index == null) return;

        DataSet ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Graphs_getExerciseName), index + "");
        new TextViewUpdater(getMyActivity()).ProcessRows(getFragView(), ds);
    }

}
