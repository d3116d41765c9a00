/*
 * Draws the body weight history as a line graph in the fragment's graph1 view. start() runs the
 * body weight graph query with the current time in milliseconds as its only argument, has
 * GraphLoader build a series from the Weight and Time columns bounded by the data's minimum and
 * maximum Weight, and then finishes the graph setup on the UI thread.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Worker.Worker;

import com.jjoe64.graphview.GraphView;
import com.solvovik.Components.GraphLoader;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.R;

import java.util.Date;

public class LoadGraph_Workers<A extends BaseActivity, F extends BodyWeightFragment> extends Worker<A, F> {
    /**
     * Held in a field so the posted Runnable can reach it through LoadGraph_Workers.this.
     */
    private GraphView graph;

    private LoadGraph_Workers() {
        super(null, null);
    }

    public LoadGraph_Workers(A myActivity, F myFragment){
        super(myActivity, myFragment);
    }

    @Override
    public void start() {
        graph = (GraphView)getFragView().findViewById(R.id.graph1);
        DataSet dataSet = getStatementProcessor().rawQuery(getString(R.string.getBodyWeightGraph), "" + (new Date().getTime()));
        final GraphLoader graphLoader = new GraphLoader(getMyActivity());

        graphLoader.setLeftSeriesToGraph(graph,
                graphLoader.generateLineGraph(dataSet, getString(R.string.Weight), getString(R.string.Time), R.color.colorPrimary),
                graphLoader.getMin(dataSet, getString(R.string.Weight)),
                graphLoader.getMax(dataSet, getString(R.string.Weight)));

        // Only setupGraph is posted to the UI thread; the query and the series building run on
        // whichever thread calls start().
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                graphLoader.setupGraph(LoadGraph_Workers.this.graph);
            }
        });
    }
}
