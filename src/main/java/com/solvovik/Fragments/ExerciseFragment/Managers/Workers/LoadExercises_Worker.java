/*
 * Fills the exercise list for the date the activity has selected and makes a tap on a row open the
 * sets screen. start() first gets the date, fragment and setting managers from the activity and
 * returns silently if any of them is missing. It then turns on the fragment's loading state and
 * registers the progress bar and the list with the loading manager. Next it attaches the row click
 * listener and runs the day query with the selected date's time as its only argument. Finally it
 * hands the rows and the row layout to the list and turns loading off.
 */
package com.solvovik.Fragments.ExerciseFragment.Managers.Workers;

import android.elliott.database.Components.ListViewUpdater.ListViewUpdater;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.widget.AdapterView;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.R;

public class LoadExercises_Worker <
        A extends BaseActivity,
        F extends ExercisesFragment
        >
extends Worker<A,F> {
    /**
     * Looked up in start(); stays null if start() returns at a manager check or is never called.
     */
    private ListViewUpdater exerciseListView;

    /**
     * Passes a null activity and fragment to Worker; real callers use the two-argument
     * constructor.
     */
    @SuppressWarnings("unused")
    private LoadExercises_Worker(){
        super(null,null);
    }

    public LoadExercises_Worker(A activity, F fragment){
        super(activity,fragment);
    }

    @Override
    public void start() {
        /// Verify Date Retreived
        final DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        // Each manager check returns before any view is touched, so an early return leaves the
        // list without data or a click listener.
        if(dateTrackingActivityManager == null){
            /// TODO: report
            return;
        }

        /// Verify Fragment Manager Retrieved
        final FragmentActivityManager fam = getMyActivity().getFragmentActivityManager();
        if(fam == null){
            /// TODO: report
            return;
        }

        /// Verify Setting Manager Retrieved
        final SettingActivityManager sam = getMyActivity().getSettingActivityManager();
        if(sam == null){
            /// TODO: report
            return;
        }

        /// Set Loading
        getMyFragment().getLoadingManager().setLoading(true);
        // The progress bar becomes the loading layout and the list becomes the main layout, so the
        // loading manager has both views to switch between.
        getMyFragment().getLoadingManager().addLoadingLayout(getMyFragment().getView().findViewById(R.id.progressBar));

        /// Setup Exercises ListView
        exerciseListView = (ListViewUpdater)getFragView().findViewById(R.id.exerciseListView);
        getMyFragment().getLoadingManager().addMainLayout(exerciseListView);
        /// Setup Exercise Onclick
        exerciseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's long row id is narrowed to int with intValue(); for example, id 42
                // stays 42.
                int dayID = Long.valueOf(id).intValue();
                // Both settings are written before the fragment change, so the sets screen can
                // read the chosen row id, with position 0 stored under SET_POSITION.
                sam.setIntegerSettings("SetsFragment",dayID);
                sam.setIntegerSettings("SET_POSITION",0);
                fam.changeFragmentTo(MyFragmentActivityManager.SETS);
            }
        });
        /// Query And Save Data
        exerciseListView.setDataSet(
                getStatementProcessor().rawQuery(
                        getMyActivity().getString(R.string.Exercise_getExercisesDay),
                        ""+dateTrackingActivityManager.getSelectedDate().getTime()),
                R.layout.fragment_exercises_exercise);
        // Runs after setDataSet returns; the query and the list fill both happen synchronously
        // inside start().
        getMyFragment().getLoadingManager().setLoading(false);

    }
}
