/*
 * Wires the inc_btn click to a confirm-then-update flow over every set of the current exercise
 * day. The click reads the day ID from the "SetsFragment" integer setting, runs the
 * Sets_getWarmupCounts query and stores its Warmup value in sum. That value then picks both the
 * prompt text and the value the confirmed update writes. On Yes the Sets_updateAllWarmup query
 * runs and the inherited refresh reloads the list; Cancel does nothing.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children;

import android.content.DialogInterface;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.PopupActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.view.View;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.SetListViewRefresh_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class SetupIncBtn_Worker<A extends BaseActivity, F extends SetsFragment> extends SetListViewRefresh_Worker<A, F> {

    /**
     * Private, so instances come only from the two-argument constructor.
     */
    private SetupIncBtn_Worker() { super(null, null); }
    public  SetupIncBtn_Worker(A activity, F fragment) { super(activity, fragment); }

    /**
     * Shared by the click and the Yes callback, so the value written on Yes is the one read on the
     * latest click.
     */
    private int sum = 0;

    @Override
    public void start(){
        getFragView().findViewById(R.id.inc_btn).setOnClickListener(new View.OnClickListener() {

            @SuppressWarnings("all")
            @Override
            public void onClick(View view) {
                if (!hasParent()) { return; }
                final SettingActivityManager sam = getMyActivity().getSettingActivityManager();
                if (sam == null) { return; }
                final PopupActivityManager pam = getMyActivity().getPopupActivityManager();
                if (pam == null) { return; }

                final int exerciseDayID = sam.getIntegerSettings("SetsFragment");

                DataSet results = getStatementProcessor().rawQuery(
                    getString(R.string.Sets_getWarmupCounts),
                    ""+exerciseDayID
                );

                // An empty result or a non-int Warmup value throws here; the exception is
                // swallowed and sum keeps what it held before, 0 on the first click.
                try {
                    sum = (int) results.get(0).get(getString(R.string.Warmup));
                } catch (Exception e){ }

                // A count of zero picks the UNSELECT text and later writes "1"; any other count
                // picks the SELECT text and writes "0".
                String Message = sum == 0 ?
                        getString(R.string.ARE_YOU_SURE_YOU_WANT_TO_UNSELECT) :
                        getString(R.string.ARE_YOU_SURE_YOU_WANT_TO_SELECT);

                pam.createAlertYesCancelPopup(
                    Message,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Checked again because Yes arrives after the click, when the worker
                            // may have lost its parent.
                            if (!hasParent()) { return; }
                            if (sam == null) { return; }

                            getStatementProcessor().rawQuery(
                                getString(R.string.Sets_updateAllWarmup),
                                ""+exerciseDayID,
                                sum == 0 ? "1" : "0"
                            );

                            remeberListViewRunPostLoad();
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) { }
                    }
                );
            }

        });
    }

}
