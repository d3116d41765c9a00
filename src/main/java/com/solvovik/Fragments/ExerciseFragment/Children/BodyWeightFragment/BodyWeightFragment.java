/*
 * Shows the body weight entry screen. onCreate registers a BodyWeight_PostManager, onCreateView
 * inflates fragment_body_weight, and loadSettings sets up the toolbar as a child screen with a
 * back button and a locked drawer. The save menu item hands the work to a new SaveBtn_Workers
 * bound to the activity and this fragment.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment;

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
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.BodyWeight_PostManager;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers.SaveBtn_Workers;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class BodyWeightFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A>
{
    public static final String KEY = "BodyWeightFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPostManager(new BodyWeight_PostManager<BodyWeightFragment, A>(BodyWeightFragment.this, getMyActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setView(inflater, container, R.layout.fragment_body_weight);
    }

    @Override
    protected void loadSettings() {

        ButtonActivityManager buttonActivityManager;
        ToolBarActivityManager toolBarActivityManager;

        // Both managers must exist. If either is missing, nothing below runs, including
        // setHasOptionsMenu and setBackAsBack, so the save item is not offered.
        if ((buttonActivityManager = getMyActivity().getButtonActivityManager()) == null)
            return;

        if ((toolBarActivityManager = getMyActivity().getToolBarActivityManager()) == null)
            return;

        buttonActivityManager.enableFabBtn(false);
        toolBarActivityManager.setTitle(getString(R.string.Body_Weight));
        toolBarActivityManager.setBackButton(true);
        toolBarActivityManager.selectNavPosition(1);
        // The drawer is locked while the back button is shown, unlike the exercise and calendar
        // screens, which leave it unlocked.
        toolBarActivityManager.lockNavDraw(true);
        setHasOptionsMenu(true);
        setBackAsBack();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.save) {

            // Each tap builds and starts a separate worker instance. Returning true marks the item
            // as handled.
            new SaveBtn_Workers<>(getMyActivity(), this).start();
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
        // Names the exercise screen as parent, as the calendar and add-exercise screens also do.
        return MyFragmentActivityManager.EXERCISE;
    }
}
