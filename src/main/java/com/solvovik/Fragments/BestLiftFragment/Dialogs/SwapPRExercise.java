/*
 * Shows the exercises from a database query as draggable rows and, when one row is dropped over
 * another, swaps their stored IDs in the database and on screen. The constructor shows the loading
 * layout, registers the swap and dismiss listeners, then starts a background thread. That thread
 * queries the list, inflates one item per row, waits until the items are attached, fills them in
 * and hides the loading layout. Swaps set the shared hasChanged flag, and on dismiss that flag
 * decides whether PersonalRecordFragment is rebuilt.
 */
package com.solvovik.Fragments.BestLiftFragment.Dialogs;

import android.content.DialogInterface;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.InflaterActivityManager;
import android.forms.BaseActivity.Managers.PopupActivityManager;
import android.forms.Components.Dialogs.ComplexDialog;
import android.forms.Components.Layouts.DragLinearLayout;
import android.view.View;
import android.widget.TextView;

import com.solvovik.Fragments.BestLiftFragment.PersonalRecordFragment;
import com.solvovik.R;

public class SwapPRExercise extends ComplexDialog{

    /**
     * Holds one child per query row in row order; the fill loop and loadExercise pair row i with
     * child i by index.
     */
    private DragLinearLayout coreLayout;
    private PersonalRecordFragment fragment;

    /**
     * Written by onSwap and read by the dismiss listener to decide whether the record screen is
     * reloaded.
     */
    private Boolean hasChanged = false;

    @SuppressWarnings("unused")
    private SwapPRExercise() {
        super(null, -1);
    }
    
    public SwapPRExercise(BaseActivity activity, PersonalRecordFragment fragment) {
        super(activity, R.layout.dialog_swap);

        this.fragment = fragment;

        init();
    }

    private void init() {
        // The main layout is hidden behind the loading layout from here until the background
        // thread calls setLoading(false).
        this.setLoadingLayouts(
                findViewInDialog(R.id.main),
                findViewInDialog(R.id.loading)
        );

        setLoading(true);

        // Must be assigned before setupChangeExerciseListener, which registers its listener on
        // this layout.
        coreLayout = (DragLinearLayout) findViewInDialog(R.id.mainScrollView);

        setupChangeExerciseListener();

        //allow dialog to update if a change is made
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                killDialog();

                if (hasChanged) {
                    // Rebuilds the record fragment so its list reflects the swapped order; this
                    // runs only after at least one swap.
                    getBaseActivity().getFragmentActivityManager().forceChangeFragment(PersonalRecordFragment.class, "PersonalRecordFragment");
                }
            }
        });
        
        // The query, inflation and waiting run off the UI thread; text changes are posted back
        // through runOnUiThread in loadExercise.
        new Thread(new Runnable() {
            @Override
            public void run() {
                DataSet dataset;

                try {
                    DataBaseManager dataBaseManager = getBaseActivity().getDataBaseManager();

                    // Returning here or at the next check skips setLoading(false), so the loading
                    // layout stays visible.
                    if(dataBaseManager == null) return;

                    StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();

                    if(statementProcessor == null) return;

                    dataset = null;

                    try {
                        dataset = statementProcessor.rawQuery(getBaseActivity().getString(R.string.getBestExerciseList));
                    } catch(Exception e){

                    }

                    // An empty result shows the no-exercises toast and closes the dialog;
                    // setLoading(false) still runs afterwards.
                    if(dataset.size() == 0){
                        //There aren't no exercises... close the dialog and report to the user..

                        closeNoExercises();
                    } else {
                        if(dataset.size() == 0){
                            //There aren't no exercises... close the dialog and report to the user..

                            closeNoExercises();
                        }

                        InflaterActivityManager inflaterActivityManager = getBaseActivity().getInflaterActivityManager();

                        //add views
                        for(Row row : dataset){
                            // Each call appends one dialog_swap_exercise_item to coreLayout, so it
                            // ends with as many children as rows.
                            inflaterActivityManager.inflateView(R.layout.dialog_swap_exercise_item, coreLayout);
                        }

                        //wait until all inflated views have been attached
                        while(coreLayout.getChildCount() < dataset.size()){
                            // Polls every 100 ms until the inflated children are attached, since
                            // the fill loop reads them by index.
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {

                            }
                        }

                        //load view information
                        int i = 0;
                        // Example: with three rows, children 0, 1 and 2 get the Name text and id
                        // of rows 0, 1 and 2 in turn.
                        for (Row row : dataset) {
                            try{
                                // A row whose Name or id cast fails is skipped by the catch, while
                                // the remaining rows are still filled.
                                loadExercise(coreLayout.getChildAt(i++), (String) row.get(getBaseActivity().getString(R.string.Name)), (Integer) row.get(getBaseActivity().getString(R.string.id)));
                            } catch(Exception e){

                            }
                        }
                    }
                } catch (Exception e) {

                }

                setLoading(false);
            }
        }).start();}
    
    /**
     * If no popup manager is available this returns without showing the toast or closing the
     * dialog.
     */
    private void closeNoExercises(){
        PopupActivityManager popupActivityManager = getBaseActivity().getPopupActivityManager();
        if(popupActivityManager == null) return;

        popupActivityManager.sendToastMessage(getBaseActivity().getString(R.string.Exercise_NoExercises));

        killDialog();
    }

    private void loadExercise(View childView, String exerciseName, int setID){
        // The whole item is passed as its own drag handle, so it can be dragged from anywhere on
        // it.
        coreLayout.setViewDraggable(childView, childView);

        TextView exerciseNameTV = (TextView) childView.findViewById(R.id.exercisename);
        TextView setTV = (TextView) childView.findViewById(R.id.setid);

        // loadExercise is called from the background thread, so the text is set on the UI thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exerciseNameTV.setText(exerciseName);
                // The id is stored as text in the setid view; onSwap later reads it back from
                // there as a string.
                setTV.setText(setID+"");
            }
        });
    }

    /**
     * Registers the drag-swap handler: it reads the two setid labels, runs two swap statements
     * with them in order, then exchanges the labels.
     */
    protected synchronized void setupChangeExerciseListener() {
        coreLayout.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
            @Override
            public void onSwap(View dragview, int dragPosition, View hoverview, int hoverPosition) {
                // Set before the null checks, so dismissing the dialog reloads the record screen
                // even if the database calls below are skipped.
                hasChanged = true;

                final TextView tv1 = (TextView) dragview.findViewById(R.id.setid);
                final TextView tv2 = (TextView) hoverview.findViewById(R.id.setid);

                final String firstID = tv1.getText().toString();
                final String secondID = tv2.getText().toString();

                BaseActivity activity = getBaseActivity();
                if(activity == null) return;

                DataBaseManager dataBaseManager = getBaseActivity().getDataBaseManager();

                if(dataBaseManager == null) return;

                StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
                if(statementProcessor == null) return;

                // Example: dragged label "5" over label "9" runs Swap1 then Swap2 with ("5", "9"),
                // after which the dragged view shows 9 and the hovered view shows 5.
                statementProcessor.rawQuery(activity.getString(R.string.Best_PersonalRecords_Swap1), firstID, secondID);
                statementProcessor.rawQuery(activity.getString(R.string.Best_PersonalRecords_Swap2), firstID, secondID);

                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv1.setText(secondID);
                        tv2.setText(firstID);
                    }
                });
            }
        });
    }
}
