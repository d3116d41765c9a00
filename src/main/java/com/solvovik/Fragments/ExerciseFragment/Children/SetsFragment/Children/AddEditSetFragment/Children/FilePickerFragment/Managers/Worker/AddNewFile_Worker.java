/*
 * Records a picked file against the set currently being edited. It reads the set id from the JSON
 * stored under the "AddSetFragment" setting and inserts a row pairing that id with the file
 * location into the set-file table. It then asks the fragment to run its pre-load so the file list
 * is rebuilt. Nothing is written when the activity has no setting manager.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker;

import android.content.ContentValues;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.R;

public class AddNewFile_Worker<A extends BaseActivity, F extends FilePickerSetFragment> extends Worker<A, F>  {

    //region Constructor
    private String fileName = null;

    private AddNewFile_Worker() {
        super(null, null);
    }

    public AddNewFile_Worker(@NonNull A myActivity,
                             @NonNull F myFragment, @NonNull String fileName
        ) {
        super(myActivity, myFragment);
        this.fileName = fileName;
    }

    //endregion

    @Override
    public void start() {
        SettingActivityManager settingActivityManager = getMyActivity().getSettingActivityManager();
        if (settingActivityManager == null) {
            return;
        }

        String SetFragextra = settingActivityManager.getStringSettings("AddSetFragment");
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(SetFragextra, JsonObject.class);
        // The stored JSON must hold an integer under the id key before this worker starts, since
        // the insert below depends on it.
        int id = jsonObject.get(getMyActivity().getString(R.string.id)).getAsInt();

        StatementProcessor statementProcessor = getStatementProcessor();
        ContentValues columns = new ContentValues();
        columns.put(getString(R.string.fkSetID), id);
        columns.put(getString(R.string.Location), fileName);
        statementProcessor.insert(columns, getString(R.string.SetFile));
        // Reloads after the insert so the shown list includes the new file.
        getMyFragment().runPreLoad();
    }
}
