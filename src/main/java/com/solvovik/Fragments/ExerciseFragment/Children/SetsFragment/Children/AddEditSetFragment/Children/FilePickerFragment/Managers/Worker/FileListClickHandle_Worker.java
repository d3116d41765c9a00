/*
 * Wires the file list's click behaviour. Tapping an entry shows a dialog: the positive button
 * opens the stored file in another app, and the negative button deletes that entry's set-file row.
 * The listener is installed on the UI thread, and both dialog actions use the position and id
 * captured when the entry was clicked. Deleting runs the fragment's pre-load so the list is
 * reloaded.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.Managers.Worker;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.elliott.database.Components.DataSet.Row;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Components.Adaptors.StringListAdapter;
import android.forms.Fragments.Worker.Worker;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Children.FilePickerFragment.FilePickerSetFragment;
import com.solvovik.R;

import java.io.File;

public class FileListClickHandle_Worker<A extends BaseActivity, F extends FilePickerSetFragment> extends Worker<A, F> {

    //region Constructor

    private FileListClickHandle_Worker() {
        super(null, null);
    }

    public FileListClickHandle_Worker(@NonNull A myActivity,
                                      @NonNull F myFragment
    ) {
        super(myActivity, myFragment);
    }

//endregion

    @Override
    public void start() {
        // Returns without wiring anything if the layout has no fileList view.
        final ListView fileList = ((ListView) getFragView().findViewById(R.id.fileList));
        if (fileList == null) {
            return;
        }
        // Posted to the UI thread so the listener is set there whichever thread calls start.
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                fileList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, final long id) {
                        // The adapter is read when the entry is clicked, so it is whichever
                        // adapter the list holds at that moment.
                        final StringListAdapter sla = (StringListAdapter) fileList.getAdapter();
                        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getMyActivity());

                        alertDialog.setMessage(getString(R.string.WHAT_DO_YOU_WANT_TO_DO));

                        alertDialog.setPositiveButton(getString(R.string.Open), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Each adapter item is a database Row, and its Location column
                                // holds the path stored when the file was added.
                                String filePath = ((Row) sla.getItem(position)).get(getString(R.string.Location)).toString();
                                File file = new File(filePath);

                                MimeTypeMap myMime = MimeTypeMap.getSingleton();
                                Intent newIntent = new Intent();
                                newIntent.setAction(Intent.ACTION_VIEW);
                                // Takes the text after the last dot, e.g. "notes.PDF" gives "PDF",
                                // lowercased below to "pdf". A name with no dot yields the whole
                                // name, because lastIndexOf returns -1 and substring starts at 0.
                                String file_extension = file.getName().substring(file.getName().lastIndexOf(".") + 1); //get the file's extension

                                // getMimeTypeFromExtension returns null for an extension it
                                // doesn't know, and the intent then carries a null type.
                                String mimeType = myMime.getMimeTypeFromExtension(file_extension.toLowerCase());

                                try {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        // Share the file through the FileProvider with read permission
                                        newIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        Uri contendUri = FileProvider.getUriForFile(getMyActivity(), getMyActivity().getApplicationContext().getPackageName() + ".provider", file);
                                        newIntent.setDataAndType(contendUri, mimeType);
                                    } else {
                                        newIntent.setDataAndType(Uri.fromFile(file), mimeType);
                                    }
                                    getMyActivity().startActivity(newIntent);
                                } catch (ActivityNotFoundException e) {
                                    // When no installed app handles the intent, the exception
                                    // message is shown in a toast.
                                    Toast.makeText(getMyActivity(), e.getMessage(), Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                        alertDialog.setNegativeButton(getString(R.string.Delete), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                StatementProcessor statementProcessor = getStatementProcessor();
                                if (statementProcessor == null) {
                                    return;
                                }
                                // Uses the id argument from onItemClick as the value for the
                                // ID_EQUALS clause, so the adapter's item ids must match the
                                // set-file row ids.
                                statementProcessor.delete(getString(R.string.SetFile), getString(R.string.ID_EQUALS), id + "");
                                // Reloads the list so the deleted entry disappears.
                                getMyFragment().runPreLoad();
                            }
                        });

                        alertDialog.show();
                    }
                });
            }
        });
    }



    private String fileExt(String url) {
        if (url.indexOf("?") > -1) {
            url = url.substring(0, url.indexOf("?"));
        }
        if (url.lastIndexOf(".") == -1) {
            return null;
        } else {
            String ext = url.substring(url.lastIndexOf(".") + 1);
            if (ext.indexOf("%") > -1) {
                ext = ext.substring(0, ext.indexOf("%"));
            }
            if (ext.indexOf("/") > -1) {
                ext = ext.substring(0, ext.indexOf("/"));
            }
            return ext.toLowerCase();

        }
    }
}
