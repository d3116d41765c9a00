package android.elliott.database.Components.ListViewUpdater;

import android.content.Context;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Components.Adaptors.ViewListAdapter;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * list view filled from a data set
 */
public class ListViewUpdater extends ListView {

    /**
     * constructor
     * @param context context
     */
    public ListViewUpdater(Context context) {
        super(context);
    }

    /**
     * constructor
     * @param context context
     * @param attrs attributes
     */
    public ListViewUpdater(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * set the rows to show; may be called off the UI thread
     * @param data data set
     * @param rowLayout layout of one row
     */
    public void setDataSet(DataSet data, int rowLayout) {
        final BaseActivity baseActivity = (BaseActivity) getContext();
        final ViewListAdapter adapter = new ViewListAdapter(baseActivity, data, rowLayout);
        baseActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setAdapter(adapter);
            }
        });
    }
}
