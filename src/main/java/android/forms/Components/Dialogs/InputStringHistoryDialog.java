/*
 * Text input dialog that also offers earlier entries: it shows the dialog_inputstringhistory
 * layout, runs historyQuery through the activity's StatementProcessor and lists the colName column
 * of every result row below the input. Tapping a list entry copies that value into the input
 * without closing the dialog; the positive button passes the input's current text to the
 * subclass's returnValue and then dismisses. The negative button cancels without calling
 * returnValue. The query runs on the calling thread each time showDialog is called, so the list
 * always reflects the database at that moment.
 */
package android.forms.Components.Dialogs;

import android.content.DialogInterface;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Components.Adaptors.StringListAdapter;
import android.forms.R;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import java.util.LinkedHashMap;

public abstract class InputStringHistoryDialog {
    private BaseActivity baseActivity;
    private String title;
    private String currText;
    private String colName;
    private String historyQuery;

    private InputStringHistoryDialog() {
    }

    public InputStringHistoryDialog(BaseActivity baseActivity, String title, String colName, String historyQuery) {
        this.baseActivity = baseActivity;
        this.title = title;
        // No starting text means the field opens empty.
        this.currText = "";
        this.colName = colName;
        this.historyQuery = historyQuery;
    }

    public InputStringHistoryDialog(BaseActivity baseActivity, String title, String currText, String colName, String historyQuery) {
        this.baseActivity = baseActivity;
        this.title = title;
        this.currText = currText;
        this.colName = colName;
        this.historyQuery = historyQuery;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
        builder.setView(R.layout.dialog_inputstringhistory);
        // The listener stays empty because the positive button is rewired after show below.
        builder.setPositiveButton(baseActivity.getString(android.R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.cancel();
            }
        });

        // Views inside the custom layout and the dialog's buttons exist only after show, so the
        // lookups follow this call.
        final AlertDialog dialog = builder.show();
        final EditText inputString = (EditText) dialog.findViewById(R.id.input);
        final TextInputLayout layout = (TextInputLayout) dialog.findViewById(R.id.inputHint);
        final ListView list = (ListView) dialog.findViewById(R.id.list);
        // Both values are optional; a null current text or title leaves the layout's defaults in
        // place.
        if (currText != null){
            inputString.setText(currText);
        }
        if (title != null){
            layout.setHint(title);
        }
        StatementProcessor statementProcessor = baseActivity.getDataBaseManager().getDatabaseController().getStatementProcessor();
        // The list adapter shows the same colName column that a tap reads back, so the visible
        // text and the copied value match.
        list.setAdapter(new StringListAdapter(baseActivity, statementProcessor.rawQuery(historyQuery), colName));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, View view, final int position, long id) {
                baseActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The result rows are read as LinkedHashMap and the value is cast to
                        // String, so colName must hold text values for this to work.
                        String value = (String) ((LinkedHashMap) adapterView.getItemAtPosition(position)).get(colName);
                        inputString.setText(value);
                    }
                });
            }
        });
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
