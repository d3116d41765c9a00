/*
 * Shows a calendar so that the day now being viewed can be copied onto another picked date.
 * onCreate registers a calendar preload manager, and onCreateView inflates the calendar layout.
 * loadSettings sets up the toolbar and floating button once the activity's managers exist.
 * Choosing the save menu item reads the picked date from the calendar view and hands it to
 * CopyDay_Worker, which does the database copy and then navigates away.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.CopyDayFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.CalendarFragment.Managers.Calendar_PreLoadManager;
import com.solvovik.Fragments.ExerciseFragment.Children.CopyDayFragment.Workers.CopyDay_Worker;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;
import com.squareup.timessquare.CalendarPickerView;

public class CopyDayFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A>{
    public static final String KEY = "CopyDayFragment";
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preload manager is added in onCreate, so it is registered before onCreateView builds
        // the view.
        addPreLoadManager(new Calendar_PreLoadManager<>(this, getMyActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must contain the calendar_view id, because onOptionsItemSelected looks that
        // view up on save.
        return setView(inflater, container, R.layout.fragment_calendar);
    }

    @Override
    protected void loadSettings() {
        ButtonActivityManager buttonActivityManager = getMyActivity().getButtonActivityManager();
        // A missing manager ends the setup early, and this also skips setHasOptionsMenu, so the
        // save item never appears.
        if (buttonActivityManager == null)
            return;

        ToolBarActivityManager toolBarActivityManager = getMyActivity().getToolBarActivityManager();
        if (toolBarActivityManager == null)
            return;

        DateTrackingActivityManager dateTrackingActivityManager = getMyActivity().getDateTrackingActivityManager();
        if (dateTrackingActivityManager == null)
            return;

        buttonActivityManager.enableFabBtn(false);

        // The title is the Copy string and the tracked mid date, joined by one space.
        String s = getString(R.string.Copy) + " " + dateTrackingActivityManager.getMidDate();
        toolBarActivityManager.setTitle(s);
        toolBarActivityManager.setBackButton(true);
        toolBarActivityManager.selectNavPosition(2);
        toolBarActivityManager.lockNavDraw(true);

        setHasOptionsMenu(true);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case R.id.save:
                CalendarPickerView calendarPickerView = (CalendarPickerView) getView().findViewById(R.id.calendar_view);
                // The date is read from the picker at this moment. The activity is cast to
                // MainActivity, so this fragment must be hosted by one.
                new CopyDay_Worker<MainActivity , CopyDayFragment>((MainActivity)getMyActivity(), this, calendarPickerView).start();
                return true;
        }

        // Items not handled here return false, so the framework keeps dispatching them.
        return false;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        return MyFragmentActivityManager.EXERCISE;
    }
}
