/*
 * Shows a month calendar and lets the user send its selected date back to the exercise screen.
 * onCreate registers a Calendar_PreLoadManager, onCreateView inflates fragment_calendar, and
 * loadSettings sets up the shared toolbar and floating button through the activity's managers.
 * Choosing the GoToSelected menu item reads the picker's selection, stores it in the activity's
 * DateTrackingActivityManager and then switches the activity to the EXERCISE fragment.
 */
package com.solvovik.Fragments.CalendarFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.CalendarFragment.Managers.Calendar_PreLoadManager;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;
import com.squareup.timessquare.CalendarPickerView;

public class CalendarFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A>
{
    public static final String KEY = "CalendarFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The manager receives both this fragment and its activity, so its workers can reach the
        // fragment's inflated views and the activity's managers.
        addPreLoadManager(new Calendar_PreLoadManager<CalendarFragment, A>(this, getMyActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return setView(inflater, container, R.layout.fragment_calendar);
    }

    @Override
    protected void loadSettings() {

        ButtonActivityManager buttonActivityManager;
        ToolBarActivityManager toolBarActivityManager;

        // If either manager is missing, the method returns before changing anything. The toolbar
        // keeps its previous state, and setHasOptionsMenu is never called here, so the calendar
        // menu is not offered.
        if((buttonActivityManager = getMyActivity().getButtonActivityManager()) == null)
            return;

        if ((toolBarActivityManager = getMyActivity().getToolBarActivityManager()) == null)
            return;

        buttonActivityManager.enableFabBtn(false);
        toolBarActivityManager.setTitle(getString(R.string.Calendar));
        // There is no back button and the drawer stays unlocked, unlike BodyWeightFragment, which
        // shows a back arrow and locks the drawer.
        toolBarActivityManager.setBackButton(false);
        toolBarActivityManager.selectNavPosition(2);
        toolBarActivityManager.lockNavDraw(false);
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.calendar_option_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.GoToSelected) {

            DateTrackingActivityManager dateTrackingActivityManager;
            FragmentActivityManager fragmentActivityManager;
            // The picker is looked up in the fragment's layout on each tap; it is the same
            // calendar_view that LoadCalendar initialises.
            CalendarPickerView calendarPickerView = (CalendarPickerView) getView().findViewById(R.id.calendar_view);


            // A missing manager makes the item report unhandled by returning false, with no date
            // stored and no navigation.
            if ((dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager()) == null)
                return false;

            if ((fragmentActivityManager = getMyActivity().getFragmentActivityManager()) == null)
                return false;

            // The date is stored before the fragment change is requested, so the tracking manager
            // already holds the picked date when the switch starts.
            dateTrackingActivityManager.setSelectedDate(calendarPickerView.getSelectedDate());

            fragmentActivityManager.changeFragmentToWithForwardAnimation(MyFragmentActivityManager.EXERCISE);

            return true;
        }
        return false;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        return MyFragmentActivityManager.EXERCISE;
    }
}
