/*
 * Abstract screen for choosing an exercise by name: it inflates the add-exercise layout, registers
 * a pre-load manager whose worker wires up the search box and list, and sets up the toolbar and a
 * save action. When save is tapped, the text currently in the search box is handed to the
 * subclass's save().
 */
package com.solvovik.Fragments.SelectExerciseFragment;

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
import android.widget.TextView;

import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.Fragments.SelectExerciseFragment.Managers.SelectExercise_PreLoadManager;
import com.solvovik.R;

public abstract class SelectExerciseFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {
    public abstract void save(String text);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so the global post manager is registered before this
        // pre-load manager.
        addPreLoadManager(new SelectExercise_PreLoadManager<>(this, getMyActivity()));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return setView(inflater, container, R.layout.fragment_add_exercise);
    }

    @Override
    protected void loadSettings() {
        ButtonActivityManager buttonManager = getMyActivity().getButtonActivityManager();
        // If either activity manager is missing, the method returns before changing anything, so
        // the toolbar, options menu and back behaviour stay unset.
        if (buttonManager == null) return;

        ToolBarActivityManager act = getMyActivity().getToolBarActivityManager();
        if (act == null) return;

        buttonManager.enableFabBtn(false);
        act.setTitle(getString(R.string.Add_Exercise));
        act.setBackButton(true);
        // Highlights navigation item 2 and locks the drawer while the back button is shown.
        act.selectNavPosition(2);
        act.lockNavDraw(true);
        setHasOptionsMenu(true);
        setBackAsClear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.add_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.save:
                // The raw text is passed without trimming, so save() may receive an empty or
                // space-padded name.
                String exerciseName = ((TextView) getView().findViewById(R.id.exerciseSearch)).getText().toString();
                save(exerciseName);
                return true;
        }
        return false;
    }
}
