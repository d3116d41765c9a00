/*
 * Binds a data row to a view by name: each column key of a Row is looked up as an "id" resource
 * name and, when that id resolves to a TextView inside the given view, the column value is written
 * into it. Numeric values are reformatted and anything else is shown as its string. All the
 * writing happens inside a Runnable passed to the activity's runOnUiThread, so callers may hand
 * rows over from any thread.
 */
package android.forms.Components;

import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.view.View;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Map;

public class TextViewUpdater {
    private BaseActivity baseActivity;

    private TextViewUpdater() {
    }

    public TextViewUpdater(BaseActivity baseActivity) {
        this.baseActivity = baseActivity;
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    /**
     * Every row is applied to the same view, so for a key present in several rows the text from
     * the last row is what stays.
     */
    public void ProcessRows(final View row, DataSet rows) {
        for (Row dataRow : rows) {
            ProcessRow(row, dataRow);
        }
    }

    public void ProcessRow(final View row, final Row dataRow) {
        getBaseActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Map.Entry data : dataRow.entrySet()) {
                    // The column name is the resource name, so a column "total" fills the view
                    // with android:id "total"; getIdentifier returns 0 when no such id exists.
                    int id = getBaseActivity().getResources().getIdentifier
                            (data.getKey().toString(), "id", getBaseActivity().getPackageName());
                    TextView textView = null;
                    try {
                        // The cast can fail when the matching view is not a TextView; the empty
                        // catch leaves textView null so that column is skipped.
                        textView = (TextView) row.findViewById(id);
                    } catch (Exception e) {
                    }
                    if (textView != null) {
                        // Shows at most five decimals and no trailing zeros: "3.50" shows "3.5",
                        // "2" shows "2", "1.1234567" shows "1.12346".
                        DecimalFormat formatter = new DecimalFormat("0.#####");
                        try {
                            textView.setText(formatter.format(Double.valueOf(data.getValue().toString())));
                        } catch (Exception e2) {
                            // Non-numeric text lands here and is shown as is; a null value throws
                            // on toString above and ends here as null text.
                            textView.setText(data.getValue() != null ? "" + data.getValue() : null);
                        }
                    }
                }
            }
        });
    }
}
