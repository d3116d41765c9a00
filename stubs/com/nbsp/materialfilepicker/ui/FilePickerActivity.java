/*
 * Stand-in for the picker screen of the MaterialFilePicker library (com.nbsp.materialfilepicker),
 * which is not served to this build. A small file browser built in code: it lists the folders and
 * files of a folder, starting at the external storage directory (hidden ones only when
 * ARG_SHOW_HIDDEN is true). A tap on a folder opens it, back goes up to the starting folder and
 * then cancels, and a tap on a file finishes with RESULT_OK and the file's absolute path in
 * RESULT_FILE_PATH.
 */
package com.nbsp.materialfilepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FilePickerActivity extends Activity {
    public static final String ARG_SHOW_HIDDEN = "arg_show_hidden";
    public static final String RESULT_FILE_PATH = "result_file_path";

    private final List<File> files = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView pathView;
    private File startDir;
    private File currentDir;
    private boolean showHidden;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showHidden = getIntent().getBooleanExtra(ARG_SHOW_HIDDEN, false);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        pathView = new TextView(this);
        pathView.setPadding(padding, padding, padding, padding);
        ListView listView = new ListView(this);
        root.addView(pathView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        root.addView(listView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                File file = files.get(position);
                if (file.isDirectory()) {
                    openDir(file);
                } else {
                    Intent data = new Intent();
                    data.putExtra(RESULT_FILE_PATH, file.getAbsolutePath());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });

        startDir = Environment.getExternalStorageDirectory();
        openDir(startDir);
    }

    private void openDir(File dir) {
        currentDir = dir;
        pathView.setText(dir.getAbsolutePath());
        files.clear();
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (showHidden || !child.isHidden()) {
                    files.add(child);
                }
            }
        }
        // Folders first, then files, each by name.
        Collections.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                if (a.isDirectory() != b.isDirectory()) {
                    return a.isDirectory() ? -1 : 1;
                }
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        adapter.clear();
        for (File file : files) {
            adapter.add(file.isDirectory() ? file.getName() + "/" : file.getName());
        }
    }

    @Override
    public void onBackPressed() {
        File parent = currentDir.getParentFile();
        if (!currentDir.equals(startDir) && parent != null) {
            openDir(parent);
        } else {
            super.onBackPressed();
        }
    }
}
