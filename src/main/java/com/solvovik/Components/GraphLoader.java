/*
 * Builds GraphView line series from query results and sets up a date-based graph with a second Y
 * scale. generateLineGraph turns rows into points, reading the X column as epoch milliseconds and
 * the Y column as a number. getMax and getMin scan one column for bounds. setupGraph styles the
 * graph and restricts zoom to the X axis. setLeftSeriesToGraph and setRightSeriesToGraph then add
 * series on the UI thread: the left one only ever widens the viewport, while the right one
 * replaces the second scale's bounds.
 */
package com.solvovik.Components;

import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FormatTypeActivityManager;
import android.support.v4.content.ContextCompat;

import com.jjoe64.graphview.GraphView;
import com.jjoe64.graphview.series.DataPoint;
import com.jjoe64.graphview.series.LineGraphSeries;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Components.DateX;
import com.solvovik.R;

import java.util.ArrayList;
import java.util.Date;

public class GraphLoader {

    private BaseActivity baseActivity;

    /**
     * The private constructor forces callers to supply an activity, which every other method reads
     * through getMyActivity.
     */
    private GraphLoader() {

    }

    public GraphLoader(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public BaseActivity getMyActivity() {
        return baseActivity;
    }

    public String getString(int resID) {
        return getMyActivity().getString(resID);
    }

    /**
     * Example: a row with X "1500000000000" and Y "102.5" becomes a point at that Date, whose x
     * value is the millisecond count. Rows with a missing or unparseable cell are skipped
     * silently. Points keep row order, so ascending X must come from the query.
     */
    public LineGraphSeries<DataPoint> generateLineGraph(DataSet setData, String Y, String X, int colorID) {
        ArrayList<DataPoint> points = new ArrayList<>();
        for (int i = 0; i < setData.size(); i++) {
            Row set = setData.get(i);
            try {
                points.add(new DataPoint(new Date(Long.parseLong(set.get(X).toString())), Double.parseDouble(set.get(Y).toString())));
            } catch (Exception e) {
            }
        }
        DataPoint[] dp = points.toArray(new DataPoint[points.size()]);
        LineGraphSeries<DataPoint> l = new LineGraphSeries<>(dp);
        // colorID is a colour resource id resolved through the application context, not a raw
        // colour value.
        l.setColor(ContextCompat.getColor(getMyActivity().getApplicationContext(), colorID));
        return l;
    }

    /**
     * Starts at 0.0, so an empty set or all-negative values return 0.0. Unparseable cells are
     * skipped, so values 80, 120 and "" give 120.
     */
    public Double getMax(DataSet setData, String column) {
        Double max = 0.0;
        for (int i = 0; i < setData.size(); i++) {
            try {
                if (Double.parseDouble(setData.get(i).get(column).toString()) > max) {

                    max = Double.parseDouble(setData.get(i).get(column).toString());
                }

            } catch (Exception e) {
            }
        }
        return max;
    }

    public Double getMin(DataSet setData, String column) {
        // Starts at 100000000.0, which is returned unchanged when no cell parses. Values 80 and
        // 120 give 80.
        Double min = 100000000.0;
        for (int i = 0; i < setData.size(); i++) {
            try {
                if (Double.parseDouble(setData.get(i).get(column).toString()) < min) {

                    min = Double.parseDouble(setData.get(i).get(column).toString());
                }

            } catch (Exception e) {
            }
        }
        return min;
    }

    public void setupGraph(GraphView graph) {
        FormatTypeActivityManager formatTypeActivityManager = getMyActivity().getFormatTypeActivityManager();

        // Without a format manager the method returns before any styling, leaving the graph at
        // library defaults.
        if (formatTypeActivityManager == null) return;

        graph.getGridLabelRenderer().setVerticalLabelsColor(
                ContextCompat.getColor(getMyActivity().getApplicationContext(), R.color.colorPrimary));
        graph.getGridLabelRenderer().setHorizontalLabelsColor(
                ContextCompat.getColor(getMyActivity().getApplicationContext(), R.color.colorPrimary));

        graph.getGridLabelRenderer().setVerticalLabelsSecondScaleColor(
                ContextCompat.getColor(getMyActivity().getApplicationContext(), R.color.colorError));
        // set scrollable and scalable
        graph.getViewport().setScrollable(true);
        graph.getViewport().setScalable(true);
        // Only X scrolls and zooms, so Y bounds set by the series methods stay fixed while the
        // user pans through dates.
        graph.getViewport().setScrollableY(false);
        graph.getViewport().setScalableY(false);

        graph.getGridLabelRenderer().setLabelFormatter(new DateX(getMyActivity()));
        graph.getGridLabelRenderer().setNumHorizontalLabels(6);
        graph.getGridLabelRenderer().setHorizontalLabelsAngle(70);
        // getPixDP converts 60 to pixels for the label height, giving room for the labels drawn at
        // 70 degrees.
        graph.getGridLabelRenderer().setLabelHorizontalHeight(formatTypeActivityManager.getPixDP(60));
        graph.getGridLabelRenderer().setPadding(48);
    }

    public void setLeftSeriesToGraph(final GraphView graph, final LineGraphSeries<DataPoint> series, final double minX, final double maxY) {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing true asks the viewport for bounds completed from existing data when none
                // have been set manually.
                double firstXBox = graph.getViewport().getMinX(true);
                double lastYBox = graph.getViewport().getMaxY(true);
                // The viewport only widens. If minX is currently 5000 and the new series starts at
                // 3000, minX drops to 3000, but a new start of 7000 leaves it alone. A value of 0
                // is treated as unset and is always overwritten.
                if (firstXBox > minX || firstXBox == 0) {
                    graph.getViewport().setMinX(minX);
                }

                if (lastYBox < maxY || lastYBox == 0) {
                    graph.getViewport().setMaxY(maxY);
                }

                graph.addSeries(series);
            }
        });
    }

    public void setRightSeriesToGraph(final GraphView graph, final LineGraphSeries<DataPoint> series, final double minY, final double maxY) {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Unlike the left side, each call overwrites the second scale's bounds, so only
                // the last series' range is kept.
                graph.getSecondScale().setMinY(minY);
                graph.getSecondScale().setMaxY(maxY);
                graph.getSecondScale().addSeries(series);
            }
        });

    }
}
