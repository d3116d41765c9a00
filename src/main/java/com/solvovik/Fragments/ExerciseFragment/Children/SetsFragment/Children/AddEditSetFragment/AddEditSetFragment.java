/*
 * Hosts the screen for adding or editing one set and picks the mode from the JSON stored under KEY
 * in the setting manager. An id of -1 there means a new set, which gives the add title and
 * add_menu; any other id gives the edit title and edit_menu. loadSettings and onCreateOptionsMenu
 * each parse that JSON separately, so it must be stored before the fragment is shown. Menu actions
 * hand their work to a saver, a comment worker, a delete dialog, or a switch to fragment index 15.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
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

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Components.AddEditSetSaver;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Dialogs.DeleteSetDialog;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.AddEditSet_PreLoadManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.Workers.MenuComment_Worker;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class AddEditSetFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {
    public static final String KEY = "AddSetFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the pre-load manager for this fragment, built with the activity available at
        // onCreate time.
        this.addPreLoadManager(new AddEditSet_PreLoadManager<>(this, this.getMyActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.setView(inflater, container, R.layout.fragment_add_set);
    }

    @Override
    protected void loadSettings() {
        // If any of the three managers is missing, the method returns before touching the FAB,
        // title, navigation or options menu, leaving them unchanged.
        ButtonActivityManager buttonActivityManager = this.getMyActivity().getButtonActivityManager();
        if(buttonActivityManager == null) {
            return;
        }
        ToolBarActivityManager toolBarActivityManager = this.getMyActivity().getToolBarActivityManager();
        if(toolBarActivityManager == null) {
            return;
        }
        SettingActivityManager settingActivityManager = this.getMyActivity().getSettingActivityManager();
        if(settingActivityManager == null) {
            return;
        }


        // Disables the floating action button for this screen; saving is offered by the save menu
        // item instead.
        buttonActivityManager.enableFabBtn(false);

        // Title
        final String json = settingActivityManager.getStringSettings(KEY);
        final JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);

        // The stored id is read as an int, so a stored "-1" gives the Add Set title and any other
        // number gives Edit Set. The id key must be present, because Gson's get returns null for a
        // missing member and getAsInt would then throw.
        if(-1 == jsonObject.get(this.getMyActivity().getString(R.string.id)).getAsInt()) {
            toolBarActivityManager.setTitle(this.getString(R.string.AddEdit_AddSet));
        } else {
            toolBarActivityManager.setTitle(this.getString(R.string.AddEdit_EditSet));
        }

        toolBarActivityManager.setBackButton(true);
        // Selects navigation position 3 and locks the drawer while this screen is active;
        // setHasOptionsMenu below makes Android call onCreateOptionsMenu.
        toolBarActivityManager.selectNavPosition(3);
        toolBarActivityManager.lockNavDraw(true);

        setHasOptionsMenu(true);
        // Back is set to clear here, unlike the file picker child, which uses setBackAsBack.
        setBackAsClear();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        SettingActivityManager settingActivityManager = this.getMyActivity().getSettingActivityManager();
        if (settingActivityManager == null) {
            return;
        }

        final String json = settingActivityManager.getStringSettings(KEY);
        final JsonObject jsonObject = new Gson().fromJson(json, JsonObject.class);

        // Uses the same -1 test as loadSettings, so the title and menu agree as long as the stored
        // JSON is unchanged between the two calls.
        if(-1 == jsonObject.get(this.getMyActivity().getString(R.string.id)).getAsInt()) {
            inflater.inflate(R.menu.add_menu, menu);
        } else {
            inflater.inflate(R.menu.edit_menu, menu);
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each handled item returns true to mark the event consumed; unknown items return false so
        // Android passes them on to other handlers.
        switch (item.getItemId()) {
            case R.id.save:
                AddEditSetSaver saver = new AddEditSetSaver<>(getMyActivity(), this);
                saver.start();
                return true;
            case R.id.comment:
                // The activity is cast to MainActivity, so this item works only when the host is a
                // MainActivity; any other host raises ClassCastException.
                MenuComment_Worker menuComment = new MenuComment_Worker<>((MainActivity) getMyActivity(), this);
                menuComment.start();
                return true;
            case R.id.attach_file:
                FragmentActivityManager fragmentActivityManager = getMyActivity().getFragmentActivityManager();
                // A missing fragment manager still returns true, so the tap is consumed without
                // any screen change.
                if(fragmentActivityManager == null) {
                    return true;
                }
                fragmentActivityManager.changeFragmentTo(MyFragmentActivityManager.SET_FILE_PICKER);
                return true;
            case R.id.delete:
                DeleteSetDialog deleteDay = new DeleteSetDialog(getMyActivity());
                deleteDay.showDialog();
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
        return MyFragmentActivityManager.SETS;
    }


}
