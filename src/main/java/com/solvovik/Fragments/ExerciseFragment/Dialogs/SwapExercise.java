/*
 * Dialog that lists the exercises for the selected date as draggable rows and lets the user
 * reorder them by dragging. Loading runs on a background thread that queries the rows, inflates
 * one item view per row, waits until they are attached and fills each with a name and id. Each
 * drag swap runs four database statements on the two rows' ids and exchanges the shown ids. The
 * swap listener sets hasChanged, which the dismiss listener reads to decide whether the exercises
 * fragment is rebuilt.
 */
package com.solvovik.Fragments.ExerciseFragment.Dialogs;

import android.content.DialogInterface;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.InflaterActivityManager;
import android.forms.Components.Dialogs.ComplexDialog;
import android.forms.Components.Layouts.DragLinearLayout;
import android.view.View;
import android.widget.TextView;

import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.R;

public class SwapExercise extends ComplexDialog {

    /**
     * Children are filled in query order, so child i shows row i.
     */
    private DragLinearLayout coreLayout;

    /**
     * Written by the swap listener and read on dismiss.
     */
    private Boolean hasChanged = false;

    private SwapExercise() {
        super(null, -1);
    }

    public SwapExercise(BaseActivity baseActivity) {
        super(baseActivity, R.layout.dialog_swap);
        // Loading begins as soon as the dialog is constructed.
        init();
    }

    private void init() {
        // Without an activity, no listener, loading state or query is set up.
        if (getBaseActivity() == null)
            return;
        setLoadingLayouts(findViewInDialog(R.id.main), findViewInDialog(R.id.loading));
        setLoading(true);
        coreLayout = (DragLinearLayout) findViewInDialog(R.id.mainScrollView);
        // The swap listener reads ids from the rows' setid text views only when a swap happens, so
        // it can be registered before any row exists.
        setupChangeExerciseListener();

        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The dialog is torn down first; the exercises fragment is force-reloaded only if
                // at least one swap was made.
                killDialog();
                if (hasChanged)
                    getBaseActivity().getFragmentActivityManager().forceChangeFragment(ExercisesFragment.class, "ExercisesFragment");
            }
        });

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataSet data = null;
                    StatementProcessor statementProcessor = getBaseActivity().getDataBaseManager().getDatabaseController().getStatementProcessor();
                    DateTrackingActivityManager dateTrackingActivityManager = getBaseActivity().getDateTrackingActivityManager();
                    try {
                        // The selected date's getTime() value is passed to the query as text.
                        data = statementProcessor.rawQuery(getBaseActivity().getString(R.string.Exercise_getExerciseDaysExercisesNames), dateTrackingActivityManager.getSelectedDate().getTime() + "");
                    } catch (Exception e) {

                    }
                    if (data.size() != 0) {
                        if (data.size() == 0) {
                            closeNoExercises();
                        }
                        final InflaterActivityManager inflaterActivityManager = getBaseActivity().getInflaterActivityManager();
                        // One item view is inflated into coreLayout per result row; the row values
                        // are not used until the fill loop below.
                        for (Row row : data) {
                            inflaterActivityManager.inflateView(R.layout.dialog_swap_exercise_item, coreLayout);
                        }
                        // wait until the inflated rows have been added to the layout
                        while (coreLayout.getChildCount() < data.size()) {
                            try {
                                Thread.sleep(100);
                            } catch (Exception e) {

                            }
                        }

                        // i pairs the i-th child with the i-th row; a failure on one row is
                        // swallowed so the remaining rows are still filled.
                        int i = 0;
                        for (final Row row : data) {
                            try {
                                loadExercise(coreLayout.getChildAt(i), (String) row.get(getBaseActivity().getString(R.string.Name)), (Integer) row.get(getBaseActivity().getString(R.string.id)));
                            } catch (Exception e) {

                            }
                            i++;
                        }
                    } else {
                        // An empty result shows a toast and closes the dialog.
                        closeNoExercises();
                    }
                } catch (Exception e) {
                }
                // Reached after every path of the outer try, including the empty case and
                // swallowed exceptions, so the loading view is always cleared.
                setLoading(false);
            }
        }).start();
    }

    private void closeNoExercises() {
        getBaseActivity().getPopupActivityManager().sendToastMessage(getBaseActivity().getString(R.string.Exercise_NoExercises));
        killDialog();
    }

    /**
     * The whole row serves as its own drag handle. The row's id column is shown in the setid view,
     * and that text is what the swap listener later sends to the database.
     */
    private void loadExercise(View parentView, final String exercisename, final int setid) {
        coreLayout.setViewDraggable(parentView, parentView);
        final TextView exerciseNameTV = (TextView) parentView.findViewById(R.id.exercisename);
        final TextView setTV = (TextView) parentView.findViewById(R.id.setid);
        // The text views are changed on the UI thread because loadExercise is called from the
        // background loading thread.
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exerciseNameTV.setText(exercisename);
                setTV.setText(setid + "");
            }
        });
    }

    protected synchronized void setupChangeExerciseListener() {
        coreLayout.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
            @Override
            public void onSwap(View firstView, final int firstPosition, View secondView, int secondPosition) {
                hasChanged = true;
                final TextView tv1 = (TextView) firstView.findViewById(R.id.setid);
                final TextView tv2 = (TextView) secondView.findViewById(R.id.setid);
                String val1 = tv1.getText().toString();
                String val2 = tv2.getText().toString();
                BaseActivity activity = getBaseActivity();
                StatementProcessor processor = getBaseActivity().getDataBaseManager().getDatabaseController().getStatementProcessor();

                // Four statements run in order, each with the first and then the second id: two
                // exercise-day swaps, then two set swaps.
                processor.rawQuery(activity.getString(R.string.Exercise_ExerciseDay_Swap1), val1, val2);
                processor.rawQuery(activity.getString(R.string.Exercise_ExerciseDay_Swap2), val1, val2);
                processor.rawQuery(activity.getString(R.string.Exercise_Set_Swap3), val1, val2);
                processor.rawQuery(activity.getString(R.string.Exercise_Set_Swap4), val1, val2);

                final String finalVal = val1;
                final String finalVal2 = val2;
                // The shown ids are exchanged so each view still matches its row: if the first
                // view showed 5 and the second 9, afterwards the first shows 9 and the second 5.
                // The exercise names are left unchanged.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        tv1.setText(finalVal2);
                        tv2.setText(finalVal);
                    }
                });
            }
        });
    }
}
