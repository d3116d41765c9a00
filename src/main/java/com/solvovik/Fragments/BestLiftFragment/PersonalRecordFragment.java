/*
 * A fragment for the personal records screen. onCreate registers a pre-load manager, and
 * onCreateView inflates the best-lifts layout through the base class's setView. loadSettings
 * configures the host activity's floating button, toolbar and navigation drawer for this screen.
 * The options menu offers a reorder item that opens the SwapPRExercise dialog, and getKey and
 * getParent supply this screen's identity and its parent section to the base class.
 */
package com.solvovik.Fragments.BestLiftFragment;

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
import com.solvovik.Fragments.BestLiftFragment.Dialogs.SwapPRExercise;
import com.solvovik.Fragments.BestLiftFragment.Managers.PersonalRecorder_PreLoadManager;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class PersonalRecordFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {

    public final static String KEY = "PersonalRecordFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager is registered in onCreate, before onCreateView, and receives both this
        // fragment and its activity.
        PersonalRecorder_PreLoadManager personalRecorder_preLoadManager = new PersonalRecorder_PreLoadManager<>(this, this.getMyActivity());
        this.addPreLoadManager(personalRecorder_preLoadManager);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return this.setView(layoutInflater,container,R.layout.fragment_bestlifts);
    }

    @Override
    protected void loadSettings(){
        // Both managers are checked before anything changes. If either is missing, the screen
        // keeps the previous settings and no options menu is requested.
        ButtonActivityManager buttonActivityManager = this.getMyActivity().getButtonActivityManager();
        if (buttonActivityManager == null){
            return;
        }
        ToolBarActivityManager toolBarActivityManager = this.getMyActivity().getToolBarActivityManager();
        if (toolBarActivityManager == null){
            return;
        }
        buttonActivityManager.enableFabBtn(true);

        // getActivity() must return a BaseActivity for this cast.
        String screen_name = ((BaseActivity) this.getActivity()).getResources().getString(R.string.Person_Records);

        toolBarActivityManager.setTitle(screen_name);
        toolBarActivityManager.setBackButton(false);
        // Navigation entry 3 is marked as selected, the back button is hidden and the drawer is
        // left unlocked so it can be opened here.
        toolBarActivityManager.selectNavPosition(3);
        toolBarActivityManager.lockNavDraw(false);

        // Without this call, onCreateOptionsMenu is never invoked, so the reorder item would not
        // appear.
        this.setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the menu; this adds items to the action bar if it is present.
        inflater.inflate(R.menu.bestlifts_option_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.reorder){
            new SwapPRExercise(this.getMyActivity(), this).showDialog();
            return true;
        }
        // Returning false for other items lets the activity or other fragments handle them.
        return false;
    }

    @Override
    public String getKey() {
        return KEY;
    }

    /**
     * Ties this screen to the EXERCISE section of MyFragmentActivityManager.
     */
    @Override
    public int getParent(){
        return MyFragmentActivityManager.EXERCISE;
    }
}
