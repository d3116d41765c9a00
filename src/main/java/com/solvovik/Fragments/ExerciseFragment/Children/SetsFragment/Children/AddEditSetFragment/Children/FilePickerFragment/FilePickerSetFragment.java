/*
 * Shows the list of files that can be attached to a set. Its list loading, button setup and click
 * handling are registered in onCreate through FilePickerSet_PreLoadManager. addFileToList starts
 * an AddNewFile_Worker for a given asset id. Unlike AddEditSetFragment, this screen enables the
 * floating action button, shows no options menu and uses ordinary back behaviour.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.FilePickerSet_PreLoadManager;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker.AddNewFile_Worker;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;
import com.solvovik.R;

public class FilePickerSetFragment<A extends BaseActivity> extends SolvoVikBaseFragment<A> {
    public static final String KEY = "FilePickerSetFragment";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addPreLoadManager(new FilePickerSet_PreLoadManager<FilePickerSetFragment, BaseActivity>(this, this.getMyActivity()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return this.setView(inflater, container, R.layout.fragment_file_picker);
    }

    @Override
    protected void loadSettings() {
        // Set Up Fab Button
        ButtonActivityManager buttonActivityManager = this.getMyActivity().getButtonActivityManager();
        // Either missing manager stops setup before the FAB, title or back behaviour is changed.
        if(buttonActivityManager == null) {
            return;
        }
        ToolBarActivityManager toolBarActivityManager = this.getMyActivity().getToolBarActivityManager();
        if(toolBarActivityManager == null) {
            return;
        }

        // The FAB is enabled here, whereas the set editor disables it.
        buttonActivityManager.enableFabBtn(true);

        // Title
        toolBarActivityManager.setTitle(this.getString(R.string.FilePicker));
        toolBarActivityManager.setBackButton(true);
        toolBarActivityManager.lockNavDraw(true);

        // No options menu is offered, and back uses setBackAsBack rather than the clear behaviour
        // of AddEditSetFragment.
        setHasOptionsMenu(false);
        this.setBackAsBack();
    }

    /**
     * Each call starts a new worker for one asset id, so calling it twice with the same id starts
     * two workers.
     */
    public void addFileToList(String assetID) {
        System.out.println("Linking - " + assetID + " #########################################################");
        AddNewFile_Worker worker = new AddNewFile_Worker<>(getMyActivity(), this, assetID);
        worker.start();
    }

    @Override
    public String getKey() {
        return KEY;
    }

    @Override
    public int getParent() {
        // Reports 4 as its parent index, the same index NewSuperSetPickerFragment.createSet
        // switches to.
        return MyFragmentActivityManager.ADD_SET;
    }
}
