/*
 * Bundles the three workers the file picker needs: one that loads the file list, one that sets up
 * its button and one that handles list clicks. The public constructor registers them once, in that
 * order, each bound to the same activity and FilePickerSetFragment. FilePickerSetFragment.onCreate
 * creates one manager per fragment instance.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker.FileListClickHandle_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker.FilePicker_SetupButton_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker.LoadFileList_Worker;

public class FilePickerSet_PreLoadManager<F extends FilePickerSetFragment, A extends BaseActivity> extends FragmentManager<F, A> {
    /**
     * Kept private so that the null fragment and activity it passes up cannot be supplied from
     * outside; only the two-argument constructor registers workers.
     */
    private FilePickerSet_PreLoadManager() {
        super(null, null);
    }

    public FilePickerSet_PreLoadManager(F myFragment, A myActivity) {
        super(myFragment, myActivity);

        this.addWorker(new LoadFileList_Worker<>(this.getMyActivity(), this.getMyFragment()));
        this.addWorker(new FilePicker_SetupButton_Worker<>(this.getMyActivity(), this.getMyFragment()));
        this.addWorker(new FileListClickHandle_Worker<>(this.getMyActivity(), this.getMyFragment()));
    }
}
