/*
 * Wires an activity's toolbar, navigation drawer and navigation view together, then controls
 * drawer toggling, menu selection, title and the toolbar's navigation button. The constructor
 * finds all three views by fixed ids, so the activity's content must already be set and contain
 * them. Most calls post their UI changes to the UI thread. While the back arrow is active,
 * pressing it moves to the parent of the visible fragment through the activity's fragment manager.
 */
package android.forms.BaseActivity.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.BaseFragment;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

public class ToolBarActivityManager<A extends BaseActivity> extends ActivityManager<A>
{
    private ActionBarDrawerToggle toggle;
    /**
     * Set inside setBackButton's runnable and read by onBackPressed; while false, onBackPressed
     * does nothing.
     */
    private boolean hasBackBtn = false;
    private DrawerLayout drawer;
    private NavigationView navigationView;
    private Toolbar toolbar;

    private ToolBarActivityManager() {
        super(null);
    }

    public ToolBarActivityManager(final A a, NavigationView.OnNavigationItemSelectedListener onNavigationItemSelectedListener)
    {
        super(a);

        toolbar = (Toolbar) a.findViewById(R.id.toolbar);
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                a.setSupportActionBar(toolbar);
            }
        });

        drawer = (DrawerLayout) a.findViewById(R.id.drawer_layout);
        // The toggle draws the drawer icon and follows the drawer's open and close events;
        // syncState is queued after setSupportActionBar so the icon matches the drawer's current
        // state.
        toggle = new ActionBarDrawerToggle(a, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggle.syncState();
            }
        });

        navigationView = (NavigationView) a.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(onNavigationItemSelectedListener);
    }

    public void unselectAllNavPositions()
    {
        // The item count is read now, then one uncheck runnable is queued per item.
        int size = navigationView.getMenu().size();
        for(int i = 0;i < size;i++)
        {
            final int counter = i;
            getMyActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    navigationView.getMenu().getItem(counter).setChecked(false);
                }
            });
        }
    }

    /**
     * A null activity makes this a no-op, positions at or beyond the menu size only clear the
     * selection, and position must not be negative. The unchecks are queued before the check, e.g.
     * position 2 in a 5-item menu unchecks items 0–4, then checks item 2.
     */
    public void selectNavPosition(int position)
    {
        if(getMyActivity() == null)
            return;

        unselectAllNavPositions();
        if(position < navigationView.getMenu().size())
        {
            final MenuItem item = navigationView.getMenu().getItem(position);
            if(item != null)
            {
                getMyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        item.setChecked(true);
                    }
                });
            }
        }
    }

    /**
     * Runs directly on the calling thread, unlike setBackButton, and installs the caller's
     * listener instead of onBackPressed.
     */
    public void setOnBackListener(View.OnClickListener onClickListener)
    {
        getMyActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getMyActivity().getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.invalidate();
        toolbar.setNavigationOnClickListener(onClickListener);
    }

    /**
     * true shows the up arrow, whose click calls onBackPressed; false restores the drawer icon via
     * syncState and makes the button close an open drawer or open a closed one.
     */
    public void setBackButton(final boolean isBackBtn)
    {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hasBackBtn = isBackBtn;
                if(isBackBtn)
                {
                    getMyActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(true);
                    getMyActivity().getSupportActionBar().setDisplayShowHomeEnabled(true);
                    toolbar.invalidate();
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    });
                }
                else
                {
                    getMyActivity().getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                    getMyActivity().getSupportActionBar().setDisplayShowHomeEnabled(true);
                    toggle.syncState();
                    toolbar.invalidate();
                    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(drawer.isDrawerOpen(GravityCompat.START))
                                drawer.closeDrawer(GravityCompat.START);
                            else
                                drawer.openDrawer(GravityCompat.START);
                        }
                    });
                }
            }
        });

    }

    /**
     * Locked keeps the drawer closed and blocks swipe opening; unlocked restores normal opening.
     */
    public void lockNavDraw(final boolean isLocked)
    {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLocked)
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                else
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        });
    }

    public void setTitle(final String title)
    {
        if(title != null)
        {
            getMyActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMyActivity().getSupportActionBar().setTitle(title);
                }
            });
        }
    }

    /**
     * Closes an open drawer, then switches to the visible fragment's parent with a back animation;
     * a parent of -1 means none, so no switch happens. The visible fragment must be a
     * BaseFragment.
     */
    public void onBackPressed() {
        DrawerLayout drawer = (DrawerLayout) getMyActivity().findViewById(R.id.drawer_layout);
        if(hasBackBtn)
        {
            if (drawer.isDrawerOpen(GravityCompat.START))
                drawer.closeDrawer(GravityCompat.START);
            BaseFragment currentFrag = (BaseFragment) getMyActivity().getFragmentActivityManager().getVisibleFragment();
            final int parent = currentFrag.getParent();
            if (-1 != parent)
                getMyActivity().getFragmentActivityManager().changeFragmentToWithBackAnimation(parent);
        }
    }

    /**
     * Clearing before inflating replaces the menu items instead of appending; this runs on the
     * calling thread.
     */
    public void setNavigationMenu(int menu)
    {
        NavigationView navigationView = (NavigationView) getMyActivity().findViewById(R.id.nav_view);
        navigationView.getMenu().clear();
        navigationView.inflateMenu(menu);
    }
}
