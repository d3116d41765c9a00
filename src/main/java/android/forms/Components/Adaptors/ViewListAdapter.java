/*
 * Feeds a ListView from a DataSet using any layout given by resource id, filling each row view
 * through TextViewUpdater so every column lands in the child view whose id name matches the column
 * name. A view with id name "position" gets the 1-based row number. After binding, customBehaviour
 * is called with the position and view so a subclass can add its own handling. addColumnData and
 * updateColumnData change the Row objects in the shared DataSet, and the list picks up the change
 * the next time getView binds that row.
 */
package android.forms.Components.Adaptors;

import android.content.Context;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Components.TextViewUpdater;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class ViewListAdapter extends BaseAdapter {
    private BaseActivity baseActivity;
    private DataSet data;
    private int layout;

    public ViewListAdapter(BaseActivity baseActivity, DataSet data, int layout) {
        this.baseActivity = baseActivity;
        this.data = data;
        this.layout = layout;
    }

    public DataSet getData() {
        return data;
    }

    public void addColumnData(int position, String columnName, Object object){
        data.get(position).addColumn(columnName, object);
    }

    public void updateColumnData(int position, String columnName, Object object){
        data.get(position).updateColumn(columnName, object);
    }

    public BaseActivity getBaseActivity() {
        return baseActivity;
    }

    @Override
    public int getCount() {
        return getData().size();
    }

    @Override
    public Object getItem(int i) {
        return getData().get(i);
    }

    @Override
    public long getItemId(int i) {
        try{
            // Rows whose "id" cannot be read as an int all report id 0 after the error is printed.
            return (int) getData().get(i).get("id");
        }catch (Exception e){
            System.out.println("Error:" + e.getMessage());
            return 0;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        LayoutInflater inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (view == null) {
            view = inflater.inflate(layout, parent, false);
        }
        Row row = getData().get(position);
        if (row != null) {
            // Looked up by name at run time because the layout is supplied by the caller and may
            // not contain a "position" view; then the lookup yields null and the number is
            // skipped.
            final TextView positionText = (TextView) view.findViewById(getBaseActivity().getResources().getIdentifier("position", "id", baseActivity.getPackageName()));
            if (positionText != null){
                // Positions are 0-based, so the first row shows "1".
                positionText.setText(""+ (position + 1));
            }
            TextViewUpdater textViewUpdater = new TextViewUpdater(getBaseActivity());
            // A new TextViewUpdater per call; its writes are posted to the UI thread, so they may
            // appear just after getView returns.
            textViewUpdater.ProcessRow(view, getData().get(position));
            customBehaviour(position, view);
        }
        return view;
    }

    /**
     * Empty on purpose so subclasses override only when needed; it runs after the row's text is
     * bound.
     */
    public void customBehaviour(int position, View row){}
}
