/*
 * Detail screen for one personal record. On create it registers a preload manager whose worker
 * loads the exercise header and its sets. loadSettings sets up the floating button and the toolbar
 * for a child screen. The options menu offers a delete action that runs DeleteDetailExercise and
 * returns to the best-lift screen, which is also this fragment's parent.
 */
package com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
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
import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.Managers.Details_PreLoadManager;
import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.Managers.Workers.DeleteDetailExercise;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class PersonalRecordDetailFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {

    /**
     * Settings key under which the selected exercise id is stored; both the load and the delete
     * workers read it.
     */
    public static final String KEY = "SetDetail";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreLoadManager(new Details_PreLoadManager<>(this,getMyActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.setView(inflater, container, R.layout.fragment_bestlift_detail);
    }

    @Override
    protected void loadSettings() {
        // Either manager may be missing, and if one is, all of the button, toolbar and menu setup
        // below is skipped.
        ButtonActivityManager btn = getMyActivity().getButtonActivityManager();
        if(btn==null)return;

        ToolBarActivityManager tb = getMyActivity().getToolBarActivityManager();
        if(tb==null)return;

        btn.enableFabBtn(false);

        tb.setTitle(getString(R.string.Details));
        tb.setBackButton(true);
        tb.selectNavPosition(3);
        // The back button is shown and the navigation drawer is locked, so the user leaves this
        // screen by going back rather than through the drawer.
        tb.lockNavDraw(true);

        // Without this call Android never invokes onCreateOptionsMenu, and the delete item would
        // not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.bestlifts_details_option_menu,menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case R.id.delete:
                // The delete worker is started directly, so the database delete and the navigation
                // happen inside this click handler.
                new DeleteDetailExercise<>(getMyActivity(),this).start();
                return true;
        }
        // Other items are reported as unhandled so the activity or other fragments can process
        // them.
        return false;
    }

    @Override
    public String getKey() {
        return KEY;
    }
    @Override
    public int getParent() {
        return MyFragmentActivityManager.BEST_LIFT;
    }
}
