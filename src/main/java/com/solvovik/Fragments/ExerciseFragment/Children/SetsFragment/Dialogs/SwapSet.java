/*
 * Lets the user reorder the sets of one exercise by dragging them in a dialog. Construction shows
 * the loading layout, installs a swap listener and a dismiss listener, and starts a thread that
 * queries the sets, inflates one item per row into a DragLinearLayout, fills each item from its
 * row and makes it draggable. Each swap runs the SetSwap statements on the two sets' ids and sets
 * hasChanged; dismissing the dialog then forces a change to the SetsFragment. With fewer than two
 * sets, or on an exception while loading, a toast is shown and the dialog is killed.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Dialogs;

import android.content.DialogInterface;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.InflaterActivityManager;
import android.forms.Components.Dialogs.ComplexDialog;
import android.forms.Components.Layouts.DragLinearLayout;
import android.forms.Components.TextViewUpdater;
import android.view.View;
import android.widget.TextView;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

import java.util.Iterator;

public class SwapSet extends ComplexDialog {

    private DragLinearLayout coreLayout;
    /**
     * Rows from the Sets_getSwapSets query; the n-th row fills the n-th child of coreLayout.
     */
    private DataSet saveData;
    /**
     * Set by the swap listener and read on dismiss to decide whether the sets screen is reloaded.
     */
    private boolean hasChanged = false;
    private int exerciseDayID = -1;

    private SwapSet(){
        super(null, -1);
    }

    public SwapSet(BaseActivity baseActivity, int exerciseDayID) {
        super(baseActivity, R.layout.dialog_swap);
        this.exerciseDayID = exerciseDayID;
        init();
    }

    private void init(){
        setLoadingLayouts(findViewInDialog(R.id.main), findViewInDialog(R.id.loading));
        setLoading(true);
        coreLayout = (DragLinearLayout) findViewInDialog(R.id.mainScrollView);
        // The listener is attached before the loading thread starts, so it is in place once items
        // become draggable.
        setupChangeSetListener();

        // Add listener so that when the dialog is dismissed the listview will refresh
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                killDialog();

                // if the sets were reordered, reload the sets fragment
                if(hasChanged){
                    FragmentActivityManager fragmentActivityManager = getBaseActivity().getFragmentActivityManager();
                    if(fragmentActivityManager == null) return;
                    fragmentActivityManager.forceChangeFragment(SetsFragment.class, "SetsFragment");
                }
            }
        });

        // Load the sets off the UI thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    DataBaseManager dataBaseManager = getBaseActivity().getDataBaseManager();
                    if (dataBaseManager == null) {
                        return;
                    }

                    StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
                    if (statementProcessor == null) return;
                    InflaterActivityManager inflaterActivityManager = getBaseActivity().getInflaterActivityManager();
                    if(inflaterActivityManager == null) return;

                    // get the data from database
                    saveData = statementProcessor.rawQuery(getBaseActivity().getString(R.string.Sets_getSwapSets), "" + exerciseDayID);

                    // No result or fewer than two sets leaves nothing to swap: the dialog is closed
                    // and nothing is inflated into it.
                    if (saveData == null || saveData.size() < 2) {
                        closeNoSet();
                        return;
                    }

                    // Inflate views
                    for (Row tmp : saveData) {
                        // One item layout is inflated per row; the row values are applied further
                        // down.
                        inflaterActivityManager.inflateView(R.layout.dialog_swap_set_item, coreLayout);
                    }

                    // Set the views and make them able to be swapped
                    int i = 0;

                    // Wait until all views have been inflated
                    while ((coreLayout.getChildCount() < saveData.size())){
                        try {
                            Thread.sleep(100);
                        } catch (Exception e) {
                        }
                    }

                    // update data
                    Iterator iterator = saveData.iterator();
                    while (iterator.hasNext()) {
                        final Row row = (Row) iterator.next();
                        // Rows and children are paired by position: row i fills child i.
                        final View setListViewItem = coreLayout.getChildAt(i);

                        // set the updaters
                        final TextViewUpdater textViewUpdater = new TextViewUpdater(getBaseActivity());
                        textViewUpdater.ProcessRow(setListViewItem, row);
                        // Each item serves as its own drag handle.
                        coreLayout.setViewDraggable(setListViewItem, setListViewItem);
                        i++;
                    }

                } catch (Exception e) {
                    closeNoSet();
                }
                // Runs after a load or a failed one, so the loading state is cleared.
                setLoading(false);

            }
        }).start();
    }

    /**
     * Shows the not-enough-sets toast and kills the dialog; the loading thread also takes this
     * path for any exception.
     */
    private void closeNoSet(){
        getBaseActivity().getPopupActivityManager().sendToastMessage(getBaseActivity().getString(R.string.SET_NOT_ENOUGH_SETS));
        killDialog();
    }

    protected synchronized void setupChangeSetListener (){
        coreLayout.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
            @Override
            public void onSwap(final View firstView, int position1, final View secondView, int position2) {
                // Marked before the database work, so a dismiss reloads the sets fragment even if
                // the update returns early.
                hasChanged = true;

                // Swap the set id
                final TextView tv1 = (TextView) firstView.findViewById(R.id.id);

                final TextView tv2 = (TextView) secondView.findViewById(R.id.id);

                // Ids are read as text from each item's id view; for sets 7 and 9 every SetSwap
                // statement is run with ("7", "9").
                final String textView1 = tv1.getText().toString();
                final String textView2 = tv2.getText().toString();

                // update database
                DataBaseManager dataBaseManager = getBaseActivity().getDataBaseManager();
                if(dataBaseManager == null) return;
                StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
                String[] SQL_statments = getBaseActivity().getResources().getStringArray(R.array.SetSwap);
                // Statements run in array order, each with the same two ids as its arguments.
                for(int i = 0; i < SQL_statments.length; i++) {
                    statementProcessor.rawQuery(SQL_statments[i], textView1, textView2);
                }

                // Want to get back to the UI thread
                getBaseActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The id labels are exchanged on the UI thread, so after a swap of 7 and 9
                        // the first view shows 9 and the second 7, and a later swap reads those
                        // new values.
                        tv1.setText(textView2);
                        tv2.setText(textView1);
                    }
                });
            }
        });

    }

}
