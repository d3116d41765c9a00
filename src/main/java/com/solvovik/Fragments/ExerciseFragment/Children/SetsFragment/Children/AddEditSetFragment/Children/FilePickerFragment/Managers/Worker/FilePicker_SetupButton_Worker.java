/*
 * Makes the activity's floating action button open a file picker for attaching a file to the set.
 * On click it first asks MainActivity for storage permission and stops if that check fails.
 * Otherwise it launches the picker with the RESTORE_LINK request code and hidden files shown, so
 * the chosen file is delivered to the activity's result handling under that code.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.support.annotation.NonNull;
import android.view.View;

import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.solvovik.Activities.MainActivity;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.R;

public class FilePicker_SetupButton_Worker<A extends BaseActivity, F extends FilePickerSetFragment>  extends Worker<A, F> {

    //region Constructor

    private FilePicker_SetupButton_Worker() {
        super(null, null);
    }

    public FilePicker_SetupButton_Worker(@NonNull A myActivity,
                                        @NonNull F myFragment
    ) {
        super(myActivity, myFragment);
    }

//endregion

    @Override
    public void start() {
        // Set up the plus button
        ButtonActivityManager buttonActivityManager = getMyActivity().getButtonActivityManager();
        // Without a button manager there is nothing to wire, so start does nothing.
        if (buttonActivityManager == null) {
            return;
        }
        buttonActivityManager.setFabOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The cast requires the hosting activity to be a MainActivity. When the check
                // returns false, the picker is not opened on this click.
                if(!((MainActivity)getMyActivity()).checkStoreagePermission()) {
                    return;
                }
                new MaterialFilePicker()
                        .withActivity(getMyActivity())
                        .withRequestCode(getMyActivity().getResources().getInteger(R.integer.RESTORE_LINK))
                        .withHiddenFiles(true)
                        .start();
            }
        });
    }
}
