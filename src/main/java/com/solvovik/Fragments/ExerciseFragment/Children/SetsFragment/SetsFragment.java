/*
 * Hosts the list of sets for one exercise and the menu actions that act on it. onCreate registers
 * a preload manager and a post manager, and reads the exercise name id from the post manager; that
 * id decides whether the graphs item is shown. loadSettings sets the toolbar, enables the floating
 * button and turns on the options menu. Each menu item opens a dialog or starts a worker. onPause
 * saves the list's scroll position as a setting under SET_POSITION.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Dialogs.DeleteExerciseDialog;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Dialogs.SwapSet;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Dialogs.TimerExerciseDialog;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Set_PostManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Set_PreLoadManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.MenuComent_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.MenuGraph_Worker;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class SetsFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {
    public static final String KEY = "SetsFragment";
    /**
     * Setting key for the first visible row of the set list, written in onPause.
     */
    public static final String SET_POSITION = "SET_POSITION";

    /**
     * -1 means no exercise name id is known. It stays the value until onCreate reads the real one,
     * and it hides the graphs menu item.
     */
    private int exerciseNameID = -1;
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreLoadManager(new Set_PreLoadManager<>(this, getMyActivity()));
        Set_PostManager set_postManager = new Set_PostManager<>(this, getMyActivity());
        // The id is read in onCreate, which runs before onCreateOptionsMenu checks it.
        exerciseNameID = set_postManager.getExerciseNameID();
        addPostManager(set_postManager);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setView(inflater , container , R.layout.fragment_sets);
    }

    @Override
    protected void loadSettings() {
        ButtonActivityManager buttonActivityManager = getMyActivity().getButtonActivityManager();
        // Returning here also skips setHasOptionsMenu, so no menu is shown unless both managers
        // exist.
        if (buttonActivityManager == null) {
            return;
        }

        ToolBarActivityManager toolBarActivityManager = getMyActivity().getToolBarActivityManager();
        if (toolBarActivityManager == null) {
            return;
        }

        buttonActivityManager.enableFabBtn(true);

        toolBarActivityManager.setTitle(getString(R.string.Sets));
        toolBarActivityManager.setBackButton(true);
        toolBarActivityManager.selectNavPosition(1);
        toolBarActivityManager.lockNavDraw(true);

        setHasOptionsMenu(true);
        setBackAsBack();
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.sets_option_menu, menu);

        // With no known exercise the graphs item is hidden, so the graphs case below only runs
        // with a real id.
        if(-1 == exerciseNameID) {
            MenuItem item = menu.findItem(R.id.graphs);
            if(item != null)
                item.setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        SettingActivityManager settingActivityManager = getMyActivity().getSettingActivityManager();
        // Without the settings manager no item is handled, and returning false lets the event pass
        // on.
        if(settingActivityManager == null)
            return false;

        int i = item.getItemId();
        switch (i) {
            case R.id.reorder:
                // The reorder and delete dialogs both receive the integer stored under this
                // fragment's KEY, one setting shared by both.
                new SwapSet(getMyActivity(), settingActivityManager.getIntegerSettings(SetsFragment.KEY)).showDialog();
                return true;
            case R.id.timer:
                new TimerExerciseDialog(getMyActivity(), this).showDialog();
                return true;
            case R.id.delete:
                new DeleteExerciseDialog(getMyActivity(), settingActivityManager.getIntegerSettings(SetsFragment.KEY)).showDialog();
                return true;
            case R.id.comment:
                // The worker cases cast the activity to MainActivity, so they need that host.
                new MenuComent_Worker<MainActivity , SetsFragment>((MainActivity)getMyActivity(), this).start();
                return true;
            case R.id.graphs:
                new MenuGraph_Worker<MainActivity , SetsFragment>((MainActivity)getMyActivity(), this, exerciseNameID).start();
                return true;
        }

        return false;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void onPause() {
        // getView is used before any check, so onPause expects the view to still exist.
        ListView list = (ListView)getView().findViewById(R.id.setListView);
        SettingActivityManager settingActivityManager = getMyActivity().getSettingActivityManager();
        if(settingActivityManager == null) {
            // super.onPause must run on every path, because Android throws if a fragment's onPause
            // does not call through to it.
            super.onPause();
            return;
        }

        // Only the first visible position is stored. For example, if row 12 is at the top of the
        // list, 12 is saved, and the scroll offset within that row is lost.
        settingActivityManager.setIntegerSettings(SET_POSITION, list.getFirstVisiblePosition());

        super.onPause();
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        // 0 is also the fragment index that CopyDay_Worker switches to after a copy.
        return MyFragmentActivityManager.EXERCISE;
    }
}
