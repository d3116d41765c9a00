/*
 * Fills the set-detail screen for one exercise. start() reads the exercise id stored under the
 * "SetDetail" setting and queries the exercise's name row and its detail rows through the
 * statement processor. A TextViewUpdater writes the name row straight into the fragment view, and
 * the detail rows become a ViewListAdapter for the best_lifts list. The progress bar and list are
 * registered with the fragment's loading manager first, and the last step switches to the UI
 * thread to attach the adapter and turn loading off.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Adaptors.ViewListAdapter;
import android.forms.Components.TextViewUpdater;
import android.forms.Fragments.Worker.Worker;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.SetDetails.SetDetail;
import com.solvovik.R;

public class LoadDetailExercise<A extends BaseActivity, F extends SetDetail>  extends  Worker<A, F>{

    public LoadDetailExercise(A baseActivity, F fragment) {
        super(baseActivity, fragment);
    }

    private LoadDetailExercise() {
       super(null, null);
    }

    @Override
    public void start() {
        // Setup variables
        final BaseActivity myActivity = getMyActivity();
        SettingActivityManager sam = myActivity.getSettingActivityManager();
        // Without the setting manager there is no exercise id, so start() returns before
        // registering any layout or running any query.
        if(sam == null){
            return;
        }
        final ListView bestList = (ListView) getFragView().findViewById(R.id.best_lifts);


        final ProgressBar progressBar = (ProgressBar) getFragView().findViewById(R.id.progressBar);
        getMyFragment().getLoadingManager().addLoadingLayout(progressBar);
        getMyFragment().getLoadingManager().addMainLayout(bestList);

        // Get exerciseID
        int exerciseID = sam.getIntegerSettings("SetDetail");

        // Get Information about exercise
        DataSet exerciseInfo = getStatementProcessor().rawQuery(getString(R.string.getExerciseName),exerciseID + "");
        TextViewUpdater textViewUpdater = new TextViewUpdater(getMyActivity());
        // Only row 0 is used, so the name query must return at least one row for this id; an empty
        // result fails here.
        textViewUpdater.ProcessRow(getMyFragment().getView(), exerciseInfo.get(0));

        // Get data for List
        final DataSet listData = getStatementProcessor().rawQuery(getString(R.string.FragmentDetails_getDetails), exerciseID + "");

            // Get list ready
        final ViewListAdapter viewListAdapter = new ViewListAdapter(getMyActivity(), listData, R.layout.fragment_bestlifts_detail_set);
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bestList.setAdapter(viewListAdapter);
               getMyFragment().getLoadingManager().setLoading(false);
            }// end of run
        });
    }

}
