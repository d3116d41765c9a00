/*
 * Builds the calendar's date range and highlighted days from stored rows, then shows the calendar.
 * start reads the selected date from the activity's DateTrackingActivityManager and sets the range
 * to one year on either side of it. It runs the Calendar_getDays query, widens the range to cover
 * the first and last rows' times, and collects every row's time as a highlighted date. The view
 * changes are posted to the UI thread, where the loading layout is hidden once the picker is
 * initialised.
 */
package com.solvovik.Fragments.CalendarFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.Fragments.BaseFragment;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.widget.LinearLayout;

import com.solvovik.R;
import com.squareup.timessquare.CalendarPickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class LoadCalendar<A extends BaseActivity, F extends BaseFragment> extends Worker<A,F>{


    private CalendarPickerView calendar;
    private LinearLayout loadingLayout;

    /**
     * Rows from the Calendar_getDays query. Each row's Time column holds a millisecond timestamp
     * that is read with Long.parseLong.
     */
    private DataSet data;

    private Calendar nextYear;
    private Calendar previoustYear;

    private ArrayList<Date> dates;

    private Date selectedDate;

    private LoadCalendar(){
        super(null, null);
    }

    public LoadCalendar(A myActivity, F myFragment)
    {
        super(myActivity, myFragment);
    }

    @Override
    public void start()
    {

        DateTrackingActivityManager dateTrackingActivityManager;

        // Without a date tracking manager the worker stops here, so the loading layout stays
        // visible and the calendar is never initialised.
        if((dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager()) == null)
            return;

        calendar = (CalendarPickerView) getFragView().findViewById(R.id.calendar_view);
        loadingLayout = (LinearLayout) getFragView().findViewById(R.id.LoadingLayout);

        selectedDate = dateTrackingActivityManager.getSelectedDate();

        nextYear = Calendar.getInstance();
        nextYear.setTime(selectedDate);
        nextYear.add(Calendar.YEAR, 1);

        previoustYear = Calendar.getInstance();
        previoustYear.setTime(selectedDate);
        previoustYear.add(Calendar.YEAR, -1);

        data = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Calendar_getDays));

        // Only the first and last rows are compared, so the range covers every row only when the
        // query returns rows in ascending time order. For example, if the first row lies 18 months
        // before the selected date, the start moves to one day before that row instead of 12
        // months back.
        if(data.size() != 0){

            Date temp;
            Row r;

            try {
                r = data.get(0);
                // Prefixing an empty string turns any column value, including null, into a string.
                // A null becomes "null", which fails to parse, and the empty catch then leaves the
                // one-year bound unchanged.
                temp = new Date(Long.parseLong("" + r.get(getMyActivity().getString(R.string.Time))));

                if(previoustYear.getTime().getTime() >= temp.getTime()){
                    previoustYear.setTime(temp);
                    previoustYear.add(Calendar.DAY_OF_MONTH, -1);
                }

            } catch (Exception e){
            }

            try {
                r = data.get(data.size() - 1);
                temp = new Date(Long.parseLong("" + r.get(getMyActivity().getString(R.string.Time))));

                if(nextYear.getTime().getTime() <= temp.getTime()){
                    nextYear.setTime(temp);
                    // The extra day on each side keeps the days of the edge rows inside the
                    // picker's range.
                    nextYear.add(Calendar.DAY_OF_MONTH, 1);
                }

            } catch (Exception e){
            }
        }

        dates = new ArrayList<>();

        LinkedHashMap<String, Object> hMap;

        for (int i = 0; i < data.size(); i++) {

            hMap = data.get(i);
            Date date = new Date(Long.parseLong("" + hMap.get(getMyActivity().getString(R.string.Time))));


            dates.add(date);
        }
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // If init or highlightDates throws, the message is printed and both visibility
                // changes are skipped, so the loading layout stays on screen.
                try {
                    calendar.init(previoustYear.getTime(), nextYear.getTime())
                            .withSelectedDate(selectedDate);
                    calendar.highlightDates(dates);
                    loadingLayout.setVisibility(View.GONE);
                    calendar.setVisibility(View.VISIBLE);
                }catch (Exception e) {
                    System.out.println(e.getMessage());
                }
            }
        });
    }
}
