/*
 * Loads the sets for the exercise day stored in settings and shows them in a list, with a progress
 * bar until the adaptor is attached. start queries the rows, wires clicks and then calls the
 * subclass's loadAdaptor, which must hand an adapter to setAdaptor. A click stores the chosen row
 * as JSON in settings and switches to the add-set fragment.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Set_SetWorker;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Adaptors.ViewListAdapter;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

import java.util.HashMap;

public abstract class Set_SetWorker<A extends BaseActivity, F extends SetsFragment> extends Worker<A, F> {
    /**
     * Query result shared by the click listener and subclass adaptors; list position pos indexes
     * straight into it.
     */
    protected DataSet data;
    /**
     * Assigned only in start, so setAdaptor is usable only after start has run.
     */
    private ListView setListView;

    // so you have to pass the activity and fragment
    private Set_SetWorker() {
        super(null, null);
    }

    public Set_SetWorker(A activity, F fragment) {
        super(activity, fragment);
    }

    @Override
    public void start() {
        // If either manager is missing, start returns before any view is wired or any query is
        // run.
        final SettingActivityManager sam = getMyActivity().getSettingActivityManager();
        if (sam == null)
            return;
        final FragmentActivityManager fam = getMyActivity().getFragmentActivityManager();
        if (fam == null)
            return;
        getMyFragment().getLoadingManager().addLoadingLayout(getFragView().findViewById(R.id.progressBar));
        setListView = (ListView) getFragView().findViewById(R.id.setListView);
        getMyFragment().getLoadingManager().addMainLayout(setListView);
        // The exercise day id is read from the integer setting keyed "SetsFragment" and passed to
        // the query as text.
        int exercisedayid = sam.getIntegerSettings("SetsFragment");
        data = getStatementProcessor().rawQuery(getString(R.string.Sets_getSets), exercisedayid + "");

        setListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> arg0, View arg1, int pos, long arg3) {
                HashMap<String, String> map = new HashMap<String, String>();
                map.put(getString(R.string.id), "" + data.get(pos).get(getString(R.string.id)));
                // The value comes from the row's ExerciseDayID column but is stored under the
                // fkExerciseDayID key.
                map.put(getString(R.string.fkExerciseDayID), "" + data.get(pos).get(getString(R.string.ExerciseDayID)));
                map.put(getString(R.string.fkExerciseNameID), "" + data.get(pos).get(getString(R.string.fkExerciseNameID)));
                // The map is serialized to JSON under "AddSetFragment" before the fragment change,
                // so the add-set screen can read it.
                sam.setStringSettings("AddSetFragment", new Gson().toJson(map));
                fam.changeFragmentTo(MyFragmentActivityManager.ADD_SET);
            }
        });
        loadAdaptor();
        final int pos;
        // A stored position of 0 skips restoring, since the list already starts at the first row;
        // post queues the selection on the list's message queue instead of applying it at once.
        if ((pos = sam.getIntegerSettings("SET_POSITION")) != 0)
            setListView.post(new Runnable() {
                @Override
                public void run() {
                    setListView.setSelection(pos);
                }
            });
    }

    protected abstract void loadAdaptor();

    public void setAdaptor(final ViewListAdapter adapter) {
        // Attaching the adapter and clearing the loading state happen together on the UI thread,
        // so the list replaces the progress bar only once it has data.
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setListView.setAdapter(adapter);
                getMyFragment().getLoadingManager().setLoading(false);
            }
        });
    }

}
