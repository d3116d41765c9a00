/*
 * Worker that drives the exercise picker: it finds the search field, clear button and list in the
 * fragment's view and keeps the list in step with the field. Blank text shows recent exercises and
 * any other text runs a search query; tapping a row copies its name into the field, which in turn
 * triggers a search. Queries run on the calling thread and only the adapter swap is posted to the
 * UI thread.
 */
package com.solvovik.Fragments.SelectExerciseFragment.Managers.Wokers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Components.Adaptors.StringListAdapter;
import android.forms.Fragments.Worker.Worker;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.solvovik.Fragments.SelectExerciseFragment.SelectExerciseFragment;
import com.solvovik.R;

public class SetupSelectExerciseWorker<A extends BaseActivity, F extends SelectExerciseFragment> extends Worker<A, F> {

    private EditText editText;
    private ImageButton clear;
    private ListView exerciseList;

    private SetupSelectExerciseWorker() {
        super(null, null);
    }

    public SetupSelectExerciseWorker(A act, F frag) {
        super(act, frag);
    }

    @Override
    public void start() {
        // start() relies on the fragment's view already holding these three ids.
        editText = (EditText) getFragView().findViewById(R.id.exerciseSearch);
        clear = (ImageButton) getFragView().findViewById(R.id.clear);
        exerciseList = (ListView) getFragView().findViewById(R.id.exerciseList);

        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getMyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing a field that is already blank is skipped, which avoids a
                        // redundant reload of recent exercises through the text watcher.
                        if (!editText.getText().toString().trim().equals("")) {
                            editText.setText("");
                        }
                    }
                });
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text counts as blank, so typing two spaces shows recent
                // exercises instead of searching.
                if (editable.toString().trim().equals("")) {
                    loadRecent();
                } else {
                    loadSearch();
                }
            }
        });

        exerciseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String str = ((TextView) view.findViewById(R.id.name)).getText().toString();
                // Setting the text fires afterTextChanged, which reloads the list with a search
                // for the chosen name.
                editText.setText(str);
            }
        });

        loadRecent();
        editText.setSelectAllOnFocus(true);
    }

    public void loadRecent() {
        // When hasParent() is false the query is skipped and the list keeps its current adapter.
        if (!hasParent()) return;

        final DataSet rs = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.AddExercise_getRecentExercises));
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringListAdapter c = new StringListAdapter(getMyActivity(), rs, getMyActivity().getString(R.string.Name));
                exerciseList.setAdapter(c);
            }
        });
    }

    public void loadSearch() {
        if (!hasParent()) return;

        // The field's trimmed text is the single bind argument to the search query held in string
        // resources.
        final DataSet rs = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.AddExercise_searchExercise), editText.getText().toString().trim());

        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                StringListAdapter c = new StringListAdapter(getMyActivity(), rs, getMyActivity().getString(R.string.Name));
                exerciseList.setAdapter(c);
            }
        });

    }
}
