/*
 * Fills the file list with the files attached to the current set. It reads the set id from the
 * "AddSetFragment" JSON setting and runs the getFilesQuery raw query with that id. It wraps the
 * result in an adapter that displays the Location column. Only the view updates are posted to the
 * UI thread: setting the adapter and clearing the fragment's loading state. The query itself runs
 * on the calling thread.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Adaptors.StringListAdapter;
import android.forms.Fragments.Worker.Worker;
import android.support.annotation.NonNull;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.R;

public class LoadFileList_Worker<A extends BaseActivity, F extends FilePickerSetFragment> extends Worker<A, F> {
    //region Constructor

    private LoadFileList_Worker() {
        super(null, null);
    }

    public LoadFileList_Worker(@NonNull A myActivity,
                             @NonNull F myFragment
    ) {
        super(myActivity, myFragment);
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
        int id = jsonObject.get(getMyActivity().getString(R.string.id)).getAsInt();
        // The id is passed as the only string argument of the raw query.
        DataSet dataSet = getStatementProcessor().rawQuery(getString(R.string.getFilesQuery), id+"");

        final ListView fileList = (ListView) getFragView().findViewById(R.id.fileList);
        final StringListAdapter adapter = new StringListAdapter(getMyActivity(), dataSet, getString(R.string.Location));
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileList.setAdapter(adapter);
                // Loading is cleared only after the adapter is set. The early return when there is
                // no setting manager leaves the loading state as it was.
                getMyFragment().getLoadingManager().setLoading(false);
            }
        });
    }
}
