/*
 * Shows a license agreement until it is accepted and remembers acceptance in private shared
 * preferences. showDialog checks an integer flag and, while it is 0, builds a non-cancelable
 * dialog on the UI thread. Accepting stores 1 and then inserts each name from the Exercises array
 * into the exercise table; refusing ends the process. Because the flag is written before the
 * inserts, a run where the database is unavailable still counts as accepted, and the seeding is
 * not retried.
 */
package com.solvovik.Dialogs;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.solvovik.R;

public class EULADialog {

    private BaseActivity baseActivity;
    private AlertDialog.Builder alertDialog;
    private String title;
    private String string;

    /**
     * Kept private so the dialog is always built with an activity and a title.
     */
    private EULADialog (){

    }

    public EULADialog(BaseActivity baseActivity, String title){
        this.baseActivity = baseActivity;
        this.title=title;
        this.string = "";
    }

    public EULADialog(BaseActivity baseActivity, String title, String string){
        this.baseActivity = baseActivity;
        this.title=title;
        this.string=string;
    }

    public void showDialog(){
        SharedPreferences sharedPreferences = this.baseActivity.getSharedPreferences(this.baseActivity.getString(R.string.SHARED_PREFERENCES_ID), Context.MODE_PRIVATE);
        // A missing key reads as 0, so a fresh install shows the dialog. Once 1 is stored, this
        // method does nothing.
        int hasAccepted = sharedPreferences.getInt(this.baseActivity.getString(R.string.EULA_HASEXCEPTED_KEY), 0);
        // if 0 then it is false (they have not accepted the EULA)
        if (0 == hasAccepted){
            this.alertDialog = new AlertDialog.Builder(baseActivity);
            // The builder listener is left empty because the real handler is attached to the
            // button after the dialog is shown.
            this.alertDialog.setTitle(this.title).setView(R.layout.dialog_eula)
                    .setPositiveButton(this.baseActivity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            // handled by the listener set on the shown dialog's button
                        }
                    });
            this.alertDialog.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    EULADialog.this.refuse();
                }
            });
            // Back presses and outside touches cannot close the dialog, which leaves only the two
            // buttons.
            this.alertDialog.setCancelable(false);
            // Posting to the UI thread lets showDialog be called from any thread.
            this.baseActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final AlertDialog dialog = EULADialog.this.alertDialog.show();
                    // Buttons exist only after show(), so this lookup must follow it. Replacing
                    // the button's click listener bypasses the dialog's automatic dismissal, so
                    // the dialog is dismissed explicitly after accepting.
                    final Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                    positiveButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EULADialog.this.accept();
                            dialog.dismiss();
                        }
                    });
                }
            });
        }
    }

    private void accept(){
        SharedPreferences sharedPreferences = this.baseActivity.getSharedPreferences(this.baseActivity.getString(R.string.SHARED_PREFERENCES_ID), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(this.baseActivity.getString(R.string.EULA_HASEXCEPTED_KEY),1);
        // commit writes synchronously, so the flag is stored before the exercise rows are
        // inserted.
        editor.commit();

        this.addItems();
    }
    /**
     * The process ends without storing anything, so the dialog appears again the next time
     * showDialog runs.
     */
    private void refuse(){
        // exit the app
        System.exit(0);
    }

    private void addItems(){
        // One insert runs per array entry, and each inserted row holds only the name column.
        String[] exercises = this.baseActivity.getResources().getStringArray(R.array.Exercises);
        for (String exercise : exercises){
            addExercise(exercise);
        }
    }

    private void addExercise(String exercise){
        DataBaseManager dataBaseManager = this.baseActivity.getDataBaseManager();
        // With no manager or processor, the name is skipped silently and the loop in addItems
        // moves on to the next one.
        if (dataBaseManager == null){
            return;
        }
        StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
        if (statementProcessor == null){
            return;
        }

        ContentValues contentValues= new ContentValues();
        contentValues.put(this.baseActivity.getString(R.string.Name),exercise);

        String table = this.baseActivity.getString(R.string.ExerciseName);
        statementProcessor.insert(contentValues, table);
    }
}
