/*
 * Asks the user for one line of text in an AlertDialog built from the dialog_inputstring layout,
 * with the title shown as the input's hint and an optional starting value. showDialog builds and
 * shows the dialog, then fills the views and rewires the positive button; a subclass receives the
 * entered text through returnValue. The negative button simply cancels and returnValue is not
 * called.
 */
package android.forms.Components.Dialogs;

import android.content.DialogInterface;
import android.forms.BaseActivity.BaseActivity;
import android.forms.R;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

public abstract class InputStringDialog {
    private BaseActivity baseActivity;
    private String title;
    private String string;

    private InputStringDialog() {
    }

    public InputStringDialog(BaseActivity baseActivity, String title) {
        this.baseActivity = baseActivity;
        this.title = title;
        // With no starting text the field opens empty.
        this.string = "";
    }

    public InputStringDialog(BaseActivity baseActivity, String title, String string) {
        this.baseActivity = baseActivity;
        this.title = title;
        this.string = string;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setView(R.layout.dialog_inputstring);
        // A placeholder listener so the button exists; its real handler is attached after show.
        builder.setPositiveButton(baseActivity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        // The layout's views and the buttons are only reachable after show, so every lookup below
        // must follow this call.
        final AlertDialog dialog = builder.show();
        final EditText inputString = (EditText) dialog.findViewById(R.id.input);
        final TextInputLayout layout = (TextInputLayout) dialog.findViewById(R.id.inputHint);
        inputString.setText(string);
        layout.setHint(title);
        Button dialogbtn = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Add Dialog Click Functionality
        dialogbtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                returnValue(inputString.getText().toString());
                dialog.dismiss();
            }
        });
    }

    public abstract void returnValue(String value);
}
