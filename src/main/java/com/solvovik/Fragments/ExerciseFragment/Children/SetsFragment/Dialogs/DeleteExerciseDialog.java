/*
 * Asks the user to confirm deleting one exercise and carries out the deletion. The constructor
 * looks up the exercise's name by its id so the prompt reads "Delete <name>?". On yes, the handler
 * runs every statement in the Sets_deleteExercise array with that id and then switches the
 * activity to the EXERCISE fragment, while no just cancels the dialog.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Dialogs;

import android.content.DialogInterface;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.support.v7.app.AlertDialog;

import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.R;

public class DeleteExerciseDialog {

    private BaseActivity baseActivity;
    private String exerciseName;
    /**
     * Exercise id bound as the single argument of the name lookup and of every delete statement.
     */
    private int exerciseDay;

    private DeleteExerciseDialog(){

    }

    public DeleteExerciseDialog(BaseActivity baseActivity, int exerciseDay) {
        this.baseActivity = baseActivity;
        this.exerciseDay = exerciseDay;

        // Getting the exercise name
        if(getBaseActivity() == null) return;
        DataBaseManager dataBaseManager = getBaseActivity().getDataBaseManager();
        if(dataBaseManager == null) return;
        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
        if(statementProcessor == null) return;
        // Reads the Name column of row 0, so the lookup must return a row for this id.
        exerciseName = "" +
                statementProcessor.rawQuery(getBaseActivity().getString(R.string.Sets_selectExerciseByUserExerciseID), exerciseDay + "")
                        .get(0).get(getBaseActivity().getString(R.string.Name));

    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    public void showDialog(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(baseActivity);

        alertDialogBuilder.setMessage(getBaseActivity().getString(R.string.Delete) + " " + exerciseName + "?");

        alertDialogBuilder.setPositiveButton(baseActivity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Delete exercise
                String[] arrayStatements = getBaseActivity().getResources().getStringArray(R.array.Sets_deleteExercise);
                DataBaseManager dataBaseManager = getBaseActivity().getDataBaseManager();
                // If the database is unavailable, nothing is deleted and the screen does not
                // change.
                if(dataBaseManager == null) return;
                StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
                if(statementProcessor == null) return;

                // Statements run one by one in array order, each bound to the same id.
                for (String statement : arrayStatements) {
                statementProcessor.rawQuery(statement, DeleteExerciseDialog.this.exerciseDay + "");
                }

                // Go back to home screen
                FragmentActivityManager fragmentStuff = getBaseActivity().getFragmentActivityManager();
                if(fragmentStuff == null) return;

                // Navigation happens only after every delete statement has run.
                fragmentStuff.changeFragmentTo(MyFragmentActivityManager.EXERCISE);
            }
        });

        alertDialogBuilder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.cancel();
            }
        });

        alertDialogBuilder.show();
    }

}
