/*
 * Main exercise list screen. onCreate registers a preload manager and a post manager, onCreateView
 * inflates fragment_exercises, and loadSettings enables the floating button, hides the back button
 * and unlocks the drawer. Its options menu opens a SwapExercise dialog for reorder or starts a
 * MenuCopyDay_Worker for copyday. getParent returns -1, where the child screens return EXERCISE.
 */
package com.solvovik.Fragments.ExerciseFragment;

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

import com.solvovik.Activities.MainActivity;
import com.solvovik.Fragments.ExerciseFragment.Dialogs.SwapExercise;
import com.solvovik.Fragments.ExerciseFragment.Managers.Exercise_PostManager;
import com.solvovik.Fragments.ExerciseFragment.Managers.Exercise_PreLoadManager;
import com.solvovik.Fragments.ExerciseFragment.Managers.Workers.MenuCopyDay_Worker;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class ExercisesFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {

    public static final String KEY = "ExercisesFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The preload manager is registered before the post manager, and both receive this
        // fragment and its activity.
        addPreLoadManager(new Exercise_PreLoadManager<ExercisesFragment, A>(this, getMyActivity()));
        addPostManager(new Exercise_PostManager<ExercisesFragment, A>(this, getMyActivity()));

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return setView(inflater, container, R.layout.fragment_exercises);
    }

    @Override
    protected void loadSettings() {

        ButtonActivityManager buttonActivityManager;
        ToolBarActivityManager toolBarActivityManager;

        // A missing manager returns early, leaving the floating button, the toolbar and the
        // options menu unchanged.
        if ((buttonActivityManager = getMyActivity().getButtonActivityManager()) == null)
            return;

        if ((toolBarActivityManager = getMyActivity().getToolBarActivityManager()) == null)
            return;

        // This is the only screen here that enables the floating button; the calendar and body
        // weight screens disable it.
        buttonActivityManager.enableFabBtn(true);
        toolBarActivityManager.setBackButton(false);
        toolBarActivityManager.selectNavPosition(0);
        toolBarActivityManager.lockNavDraw(false);
        toolBarActivityManager.setTitle(getString(R.string.Exercises));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.exercise_option_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.reorder:
                new SwapExercise(getMyActivity()).showDialog();
                return true;
            case R.id.copyday:
                // The cast requires the host activity to be a MainActivity at runtime. Any other
                // BaseActivity subtype makes this item throw ClassCastException.
                new MenuCopyDay_Worker<>((MainActivity)getMyActivity(), this).start();
                return true;
            default:
                return false;
        }
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        // Returns -1 instead of a fragment constant, unlike the screens that name EXERCISE as
        // their parent.
        return -1;
    }
}
