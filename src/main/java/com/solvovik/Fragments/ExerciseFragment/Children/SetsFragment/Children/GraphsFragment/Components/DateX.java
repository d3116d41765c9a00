/*
 * Label formatter for GraphView axes that turns x values, read as epoch milliseconds, into short
 * day-month dates and leaves y values to the library's default numeric formatting.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.GraphsFragment.Components;

import android.content.Context;

import com.jjoe64.graphview.DefaultLabelFormatter;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 *  it's used to format the date/time that is used when viewing data on the graphs
 */


public class DateX extends DefaultLabelFormatter {

    protected final java.text.DateFormat mDateFormat;
    protected final Calendar mCalendar;

    public DateX(Context context) {
        mDateFormat = android.text.format.DateFormat.getDateFormat(context);
        mCalendar = Calendar.getInstance();
    }

    public DateX(Context context, java.text.DateFormat dateFormat) {
        mDateFormat = dateFormat;
        mCalendar = Calendar.getInstance();
    }

    @Override
    public String formatLabel(double value, boolean isValueX) {
        // X labels use the pattern dd MMM with the default locale and time zone, so a point at
        // local midnight on 5 March renders as 05 Mar; a new SimpleDateFormat is built for every
        // label.
        if (isValueX) {
            SimpleDateFormat sdf = new SimpleDateFormat("dd MMM");
            Date resultdate = new Date((long)value);

            return sdf.format(resultdate);



        } else {
            return super.formatLabel(value, isValueX);
        }
    }
}
