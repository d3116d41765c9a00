/*
 * Routes navigation drawer taps to the host activity. Each tap first closes the drawer, then
 * either switches the visible fragment through the activity's fragment manager or, for the shop
 * entry, starts the ad-free purchase on the activity. The activity is supplied at construction and
 * read on every selection; a missing activity, fragment manager or drawer view turns the tap into
 * a no-op.
 */
package com.solvovik.Listeners;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.R;

public class MyOnNavigationItemSelectedListener implements NavigationView.OnNavigationItemSelectedListener
{
    /**
     * Host activity; its fragment manager and drawer view are looked up anew on each selection
     * rather than cached.
     */
    private BaseActivity mainActivity;

    /**
     * Private, so outside code must use the constructor that supplies an activity.
     */
    private MyOnNavigationItemSelectedListener()
    {
        super();
    }

    public MyOnNavigationItemSelectedListener(BaseActivity mainActivity)
    {
        super();
        this.mainActivity = mainActivity;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item)
    {
        // Returning true reports the item as handled even when nothing is done.
        if(mainActivity == null)
            return true;

        FragmentActivityManager fragmentActivityManager = mainActivity.getFragmentActivityManager();

        if(fragmentActivityManager == null)
            return true;

        DrawerLayout drawer = (DrawerLayout) mainActivity.findViewById(R.id.drawer_layout);

        if(drawer == null)
            return true;

        // The drawer closes before the switch, so it closes for every item id, including ids with
        // no case below.
        drawer.closeDrawer(GravityCompat.START);

        switch (item.getItemId())
        {
            // The indexes passed to changeFragmentTo are fragment indexes known to the fragment
            // manager; changing menu ids here does not change them.
            case R.id.nav_home:
                fragmentActivityManager.changeFragmentTo(MyFragmentActivityManager.EXERCISE);
                break;
            case R.id.nav_calendar:
                fragmentActivityManager.changeFragmentTo(MyFragmentActivityManager.CALENDAR);
                break;

            case R.id.nav_bestlifts:
                fragmentActivityManager.changeFragmentTo(MyFragmentActivityManager.BEST_LIFT);
                break;

            // Unlike the other entries this runs the activity's purchase flow instead of changing
            // fragment, and it needs the host to be a MainActivity.
            case R.id.nav_shop:
                ((MainActivity) mainActivity).buyAddFree();
                break;

            case R.id.nav_settings:
                fragmentActivityManager.changeFragmentTo(MyFragmentActivityManager.SETTING);
                break;
        }

        // Ids without a case reach here having only closed the drawer.
        return true;
    }
}
