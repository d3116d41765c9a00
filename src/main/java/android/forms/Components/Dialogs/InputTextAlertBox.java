/*
 * Builds and immediately shows an AlertDialog with the title as its message and a single EditText
 * prefilled with the current string. OK calls the subclass's okBtn, which reads the entered text
 * through getText; Cancel just cancels. Everything happens in the constructor, so creating an
 * instance is what displays the box.
 */
package android.forms.Components.Dialogs;

import android.content.DialogInterface;
import android.forms.BaseActivity.BaseActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

public abstract class InputTextAlertBox {
    private EditText input;

    private InputTextAlertBox() {
    }

    public InputTextAlertBox(final BaseActivity activity, String title, String currString) {
        // A null current string is shown as an empty field.
        currString = currString == null ? "" : currString;
        final AlertDialog.Builder alert = new AlertDialog.Builder(activity);
        alert.setMessage(title);
        input = new EditText(activity);
        LinearLayout.LayoutParams fillParent = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT,
                LinearLayout.LayoutParams.FILL_PARENT);
        // getPixDP(20) gives the left and right margin for the input, with no top or bottom
        // margin.
        int dp = activity.getFormatTypeActivityManager().getPixDP(20);
        fillParent.setMargins(dp, 0, dp, 0);
        input.setText(currString);
        input.setLayoutParams(fillParent);
        alert.setView(input);
        alert.setPositiveButton(activity.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // The standard AlertDialog dismisses itself after this button, so okBtn runs while
                // the input still holds the entered text.
                okBtn();
            }
        });
        alert.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });
        alert.show();
    }

    public abstract void okBtn();

    /**
     * Valid from okBtn onward, since input is assigned in the constructor before the dialog is
     * shown.
     */
    public String getText() {
        return input.getText().toString();
    }
}
