/*
 * Hooks the backup and restore buttons of the settings view to the database. Backup asks for a
 * file name in a text input dialog, prefilled with the package name followed by the current date,
 * and passes the entered name to the database file controller. Restore opens a file picker whose
 * result returns to the activity under the RESTORE_FILE request code, so the restore itself runs
 * where the activity handles that result. Both paths first check storage permission through
 * MainActivity, so the activity must be a MainActivity or the cast throws.
 */
package com.solvovik.Fragments.SettingsFragment.Managers.Wokers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.Components.Dialogs.InputTextAlertBox;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.widget.TextView;

import com.nbsp.materialfilepicker.MaterialFilePicker;
import com.solvovik.Activities.MainActivity;
import com.solvovik.Fragments.SettingsFragment.SettingsFragment;
import com.solvovik.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DatabaseSettings_Worker<A extends BaseActivity, F extends SettingsFragment> extends Worker<A,F>
{
    /**
     * These are looked up in start and stay null until start runs.
     */
    private TextView restoreDB;
    private TextView backupDB;


    private DatabaseSettings_Worker() {
        super(null, null);
    }

    public DatabaseSettings_Worker(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {
        restoreDB=(TextView) getFragView().findViewById(R.id.restorebtn);
        backupDB=(TextView) getFragView().findViewById(R.id.backupbtn);

        backupDB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // When checkStoreagePermission returns false, this tap does nothing further.
                if(!((MainActivity)getMyActivity()).checkStoreagePermission())
                    return;
                // The date pattern comes from a string resource, and the formatted current date is
                // appended to the package name to form the default backup name.
                String currentDateandTime = new SimpleDateFormat(getMyActivity().getString(R.string.BACKUP_DATE)).format(new Date());

                // No reference to the dialog is kept; the anonymous subclass supplies okBtn, which
                // acts on the confirmed text.
                new InputTextAlertBox(getMyActivity(),
                                      getMyActivity().getString(R.string.SAVE_DB_AS),
                                      getMyActivity().getPackageName()+currentDateandTime)
                {
                    @Override
                    public void okBtn()
                    {
                        // okBtn makes no backup when hasParent is false or the activity has no
                        // database manager.
                        if(!DatabaseSettings_Worker.this.hasParent())
                            return;
                        DataBaseManager dataBaseManger=DatabaseSettings_Worker.this.getMyActivity().getDataBaseManager();
                        if(dataBaseManger==null)
                            return;
                        // The dialog text, possibly edited by the user, becomes the name passed to
                        // backupDatabase.
                        dataBaseManger.getDatabaseController().getFileController().backupDatabase(getText());
                    }
                };
            }
        });

        restoreDB.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(!((MainActivity)getMyActivity()).checkStoreagePermission())
                    return;
                // The picker result goes back to the activity under the request code read from
                // resources.
                new MaterialFilePicker()
                        .withActivity(getMyActivity())
                        .withRequestCode(getMyActivity().getResources().getInteger(R.integer.RESTORE_FILE))
                        .withHiddenFiles(true) // Show hidden files and folders
                        .start();
            }
        });
    }
}
