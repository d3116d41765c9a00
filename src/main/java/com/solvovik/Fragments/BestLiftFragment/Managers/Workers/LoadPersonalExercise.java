/*
 * Fills the best-lift list. It takes the ordered exercise list and, for each exercise, queries its
 * best set, keeping the first result row if there is one. It then builds an adapter over the kept
 * rows, attaches it on the UI thread and clears the loading state. Clicking an item stores that
 * row's id under the "SetDetail" setting and moves to the BEST_DETAILS fragment.
 */
package com.solvovik.Fragments.BestLiftFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.BestLiftFragment.Components.BestLiftViewListAdaptor;
import com.solvovik.Fragments.BestLiftFragment.PersonalRecordFragment;
import com.solvovik.R;

public class LoadPersonalExercise <A extends BaseActivity, F extends PersonalRecordFragment>
        extends Worker <A, F> {
    @SuppressWarnings("unused")
    private LoadPersonalExercise(){
        super(null, null);
    }

    public LoadPersonalExercise(A activity, F fragment){
        super(activity, fragment);
    }

    @Override
    public void start() {
        final ListView bestList = (ListView) getFragView().findViewById(R.id.best_lifts);
        final ProgressBar bar = (ProgressBar) getFragView().findViewById(R.id.progressBar);

        // Registers the progress bar and list with the fragment's loading manager so that
        // setLoading(false) later hides the bar and shows the list.
        getMyFragment().getLoadingManager().addLoadingLayout(bar);
        getMyFragment().getLoadingManager().addMainLayout(bestList);

        DataSet dataset = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.getOrderExerciseList));

        DataSet returnData = new DataSet();

        for(Row row : dataset){

            //grab ID of exercise
            int exerciseNameId = (Integer) row.get(getMyActivity().getString(R.string.fkExerciseNameID));

            //grab best single set associated with ID
            DataSet bestSet = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.BestLifts_getBestLifts), "" + exerciseNameId);

            // Exercises without a best set are dropped, so returnData can be shorter than dataset;
            // list positions follow returnData.
            if(bestSet.size() != 0){
                // Example: with three exercises where the second has no sets, returnData has two
                // rows and list position 1 is the third exercise.
                returnData.addLast(bestSet.get(0));
            }
        }

        //create the view adaptor.
        final BestLiftViewListAdaptor adapter = new BestLiftViewListAdaptor(getMyActivity(), returnData, R.layout.fragment_bestlifts_exercises);

        // The adapter is attached and loading is cleared on the UI thread.
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bestList.setAdapter(adapter);

                //disable progress bar
                getMyFragment().getLoadingManager().setLoading(false);
            }
        });

        bestList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
                if(fragmentActivityManager == null) return;

                SettingActivityManager settingActivityManager = getMyActivity().getSettingActivityManager();
                if(settingActivityManager == null) return;

                // Position i indexes returnData, the same list the adapter was built from, so the
                // stored id belongs to the clicked row.
                settingActivityManager.setIntegerSettings("SetDetail", (Integer) returnData.get(i).get(getMyActivity().getString(R.string.id)));

                fragmentActivityManager.changeFragmentToWithForwardAnimation(MyFragmentActivityManager.BEST_DETAILS);
            }
        });
    }
}
