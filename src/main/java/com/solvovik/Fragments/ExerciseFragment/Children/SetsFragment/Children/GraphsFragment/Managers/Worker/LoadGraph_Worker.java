/*
 * Loads the three charts on the graphs screen. start reads the stored GraphsFragment integer
 * setting, passes it to three queries held in string resources, and feeds each result to
 * setupGraph. setupGraph builds line series with GraphLoader and then posts the final graph setup
 * to the UI thread. The first graph also overlays a body-weight series, while the other two each
 * show a single dataset.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Managers.Worker;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.support.annotation.Nullable;

import com.jjoe64.graphview.GraphView;
import com.solvovik.Components.GraphLoader;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.GraphsFragment;
import com.solvovik.R;

import java.util.Date;

public class LoadGraph_Worker<A extends BaseActivity, F extends GraphsFragment> extends Worker<A, F> {
    private int exerciseID = -1;
    private GraphView graph1, graph2, graph3;


    private LoadGraph_Worker() { super(null, null); }

    public LoadGraph_Worker(A activity, F frag) { super(activity, frag); }


    @Override
    public void start() {
        SettingActivityManager sam = getMyActivity().getSettingActivityManager();
        // Returning here, or on a null setting below, leaves all three graphs unfilled; the
        // setting is the value passed to each exercise query.
        if(sam == null) return;


        graph1 = getFragView().findViewById(R.id.graph1);
        graph2 = getFragView().findViewById(R.id.graph2);
        graph3 = getFragView().findViewById(R.id.graph3);

        Integer index = sam.getIntegerSettings("GraphsFragment");
        if(index == null) return;

        DataSet ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Graphs_getWeightRep), index + "", "");
        // The body-weight query receives the current time in milliseconds rather than the stored
        // index.
        DataSet ds2 = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.getBodyWeightGraph), new Date().getTime() + "");
        setupGraph(graph1, ds, ds2);

        ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Graphs_getDailyVol), index + "", "");
        setupGraph(graph2, ds, null);

        ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Graphs_getWeeklyVol), index + "", "");
        setupGraph(graph3, ds, null);
    }


    /**
     * Weight series go on the left axis, each scaled to its own dataset's min and max of the
     * Weight column, and reps from ds1 go on the right axis in the error color; a null ds2 simply
     * skips the black overlay series.
     */
    private void setupGraph(final GraphView graph, final DataSet ds1, @Nullable DataSet ds2) {
        final GraphLoader graphLoader = new GraphLoader(getMyActivity());
        graphLoader.setLeftSeriesToGraph(graph, graphLoader.generateLineGraph(ds1, getString(R.string.Weight), getString(R.string.Time), R.color.colorPrimary), graphLoader.getMin(ds1, getString(R.string.Weight)), graphLoader.getMax(ds1, getString(R.string.Weight)));
        if(ds2 != null) graphLoader.setLeftSeriesToGraph(graph, graphLoader.generateLineGraph(ds2, getString(R.string.Weight), getString(R.string.Time), android.R.color.black), graphLoader.getMin(ds2, getString(R.string.Weight)), graphLoader.getMax(ds2, getString(R.string.Weight)));
        graphLoader.setRightSeriesToGraph(graph, graphLoader.generateLineGraph(ds1, getString(R.string.Rep), getString(R.string.Time), R.color.colorError), graphLoader.getMin(ds1, getString(R.string.Rep)), graphLoader.getMax(ds1, getString(R.string.Rep)));
        // Only the final setupGraph call is posted with runOnUiThread; series generation runs on
        // whatever thread called start.
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                graphLoader.setupGraph(graph);
            }
        });
    }


}
