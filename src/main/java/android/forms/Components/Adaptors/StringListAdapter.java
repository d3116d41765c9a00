/*
 * Feeds a ListView from a DataSet, one inflated list_item per Row, writing the value of the single
 * column given as name into the view with id name. The adapter keeps the DataSet it was given, so
 * count, items and text always reflect that same object. Item ids come from each row's "id" column
 * when it can be read as an int, else from the position.
 */
package android.forms.Components.Adaptors;

import android.content.Context;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.R;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class StringListAdapter extends BaseAdapter {
    private BaseActivity baseActivity;
    private DataSet data;
    private String name;

    public StringListAdapter(BaseActivity baseActivity, DataSet data, String name) {
        this.baseActivity = baseActivity;
        this.data = data;
        this.name = name;
    }

    public DataSet getData() {
        return data;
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
            // Any failure (no "id" column, or a value that is not an Integer) falls back to the
            // position, so a row without "id" at index 3 gets id 3.
            return (int) getData().get(i).get("id");
        }catch (Exception e){
            return i;
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused as is; only a null one is inflated, with attachToRoot
        // false because the ListView adds it itself.
        View view = convertView;
        if (view == null) {
            LayoutInflater inflater = (LayoutInflater) getBaseActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = inflater.inflate(R.layout.list_item, parent, false);
        }
        Row row = getData().get(position);
        if (row != null) {
            final TextView nameText = (TextView) view.findViewById(R.id.name);
            getBaseActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Concatenation with "" turns a missing or null column into the text "null".
                    nameText.setText("" + data.get(position).get(name));
                }
            });
        }
        return view;
    }
}
