/*
 * Keeps one selected day, always truncated to local midnight. From it the class derives formatted
 * strings, the Monday-to-Sunday week around the day, and moves to other days. If no day was set,
 * the first read sets it to today.
 */
package android.forms.BaseActivity.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.forms.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

public class DateTrackingActivityManager<A extends BaseActivity> extends ActivityManager<A> {
    private DateTrackingActivityManager() {
        super(null);
    }

    public DateTrackingActivityManager(A myActivity) {
        super(myActivity);
    }

    /**
     * Null until setSelectedDate or the first getSelectedDate call; after that it is never null
     * again.
     */
    private Date selectedDate = null;

    /**
     * Uses a default-zone Calendar, so midnight means local midnight, and a new Date is returned.
     */
    private Date removeTime(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTime();
    }

    public void setSelectedDate(Date date) {
        selectedDate = removeTime(date);
    }

    public Date getSelectedDate() {
        if (selectedDate == null) {
            selectedDate = removeTime(new Date());
        }
        // Returns a new Date on each call, so a caller that changes it does not change the stored
        // day.
        return removeTime(selectedDate);
    }

    public String getWeekDayName() {
        if (getSelectedDate() == null) {
            return getMyActivity().getString(R.string.Unknown);
        }
        return new SimpleDateFormat(getMyActivity().getString(R.string.WEEKDAY_NAME)).format(getSelectedDate());
    }

    public String getFullDate() {
        return new SimpleDateFormat(getMyActivity().getString(R.string.FULL_DATE)).format(getSelectedDate());
    }

    public String getMidDate() {
        return new SimpleDateFormat(getMyActivity().getString(R.string.MID_DATE)).format(getSelectedDate());
    }


    /**
     * Joda's withDayOfWeek stays inside the ISO week, so a Sunday maps back to the Monday six days
     * before it, not forward.
     */
    public Date getMonday() {
        return getFirstDayOfWeekDate(getSelectedDate());
    }

    public Date getSunday() {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getMonday());
        // The Monday plus six days gives that week's Sunday at midnight.
        cal.add(Calendar.DAY_OF_MONTH, 6);
        return cal.getTime();
    }

    public Date addDay(int dayCount) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(getSelectedDate());
        // Calendar carries over month and year ends, so addDay(-1) on the first of a month selects
        // the last day of the month before; the new day is also stored.
        cal.add(Calendar.DAY_OF_MONTH, dayCount);
        setSelectedDate(cal.getTime());
        return getSelectedDate();
    }

    private Date getFirstDayOfWeekDate(Date date) {
        return new LocalDate(date).withDayOfWeek(DateTimeConstants.MONDAY).toDateMidnight().toDate();
    }

}
