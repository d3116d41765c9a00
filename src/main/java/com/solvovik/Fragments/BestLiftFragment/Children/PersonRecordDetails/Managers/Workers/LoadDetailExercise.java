/*
 * Worker that fills the personal-record detail screen. It reads the selected exercise id from
 * settings and queries the exercise name into the header views. It then queries the recorded sets
 * into a list adapter and shows the list in place of the progress bar.
 */
package com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Adaptors.ViewListAdapter;
import android.forms.Components.TextViewUpdater;
import android.forms.Fragments.Worker.Worker;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.PersonalRecordDetailFragment;
import com.solvovik.R;

public class LoadDetailExercise<A extends BaseActivity,F extends PersonalRecordDetailFragment> extends Worker<A,F>{
    private LoadDetailExercise(){super(null,null);}
    public LoadDetailExercise(A myActivity,F myFragment){
        super(myActivity,myFragment);
    }

    @Override
    public void start(){

        SettingActivityManager sm = getMyActivity().getSettingActivityManager();
        if(sm==null)return;

        final ListView listView = (ListView)getFragView().findViewById(R.id.best_lifts);
        ProgressBar progressBar = (ProgressBar)getFragView().findViewById(R.id.progressBar);

        // The progress bar and the list are registered with the loading manager so that the later
        // setLoading(false) can swap which of them is shown.
        getMyFragment().getLoadingManager().addLoadingLayout(progressBar);
        getMyFragment().getLoadingManager().addMainLayout(listView);

        // The id is stored under the fragment's KEY, and the delete worker reads the same setting.
        int index = sm.getIntegerSettings(PersonalRecordDetailFragment.KEY);

        //Setup header:
        DataSet header = getStatementProcessor().rawQuery(getString(R.string.getExerciseName),""+index);
        // Expects the name query to return at least one row, since only get(0) is written into the
        // fragment's views.
        new TextViewUpdater(getMyActivity()).ProcessRow(getMyFragment().getView(),header.get(0));

        //Setup Details:
        DataSet details = getStatementProcessor().rawQuery(getString(R.string.FragmentDetails_getDetails),""+index);
        final ViewListAdapter lifts = new ViewListAdapter(getMyActivity(),details,R.layout.fragment_bestlifts_detail_set);
        // Only the adapter hand-off and the end of loading are posted to the UI thread, because
        // Android list views may be changed only there.
        getMyActivity().runOnUiThread(new Runnable(){
            public void run(){
                listView.setAdapter(lifts);
                getMyFragment().getLoadingManager().setLoading(false);
            }
        });
    }
}
