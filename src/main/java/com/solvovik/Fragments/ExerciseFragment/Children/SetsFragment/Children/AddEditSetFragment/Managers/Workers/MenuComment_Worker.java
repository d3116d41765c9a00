/*
 * Opens a comment editor for the current set and saves the result. start reads the set id from the
 * "AddSetFragment" JSON settings and loads that set's stored comment as the dialog's initial text.
 * It also hands the dialog the query resource for all set comments. When the dialog returns a
 * value, the value is written to the Comment column of the [Set] row with that id. A change to
 * AddEditSetFragment is then forced.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.Workers;

import android.content.ContentValues;
import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.Dialogs.InputStringHistoryDialog;
import android.forms.Fragments.Worker.Worker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Activities.MainActivity;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.R;

public class MenuComment_Worker<A extends MainActivity, F extends AddEditSetFragment> extends Worker<A,F>
{
  private MenuComment_Worker()
  {
    super(null,null);
  }

  public MenuComment_Worker(A myActivity, F myFragment)
  {
    super(myActivity, myFragment);
  }

  @Override
  public void start()
  {
    if (!hasParent()) return;
    SettingActivityManager sam = getMyActivity().getSettingActivityManager();
    if (sam == null) return;
    String JsonSettings = sam.getStringSettings("AddSetFragment");
    Gson gson = new Gson();
    JsonObject jo = gson.fromJson(JsonSettings, JsonObject.class);
    // Final so the anonymous dialog subclass can read it inside returnValue.
    final int setid = jo.get(getMyActivity().getString(R.string.id)).getAsInt();
    DataSet data = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.AddEditSet_getComment), setid + "");
    String value = "";
    try
    {
      // A null comment column gives "" rather than the text "null". An empty result throws inside
      // the try and also leaves "".
      value = "" + (data.get(0).get(getString(R.string.Comment)) == null ? "" : data.get(0).get(getString(R.string.Comment)));
    } catch (Exception e)
    {
    }
    new InputStringHistoryDialog(getMyActivity(), getMyActivity().getString(R.string.COMMENT), value, getMyActivity().getString(R.string.Comment), getMyActivity().getString(R.string.Set_getAllSetComment))
    {
      @Override
      public void returnValue(String returnValue)
      {
        // The parent is checked again because this callback runs only when the dialog returns a
        // value, after start has finished.
        if (!MenuComment_Worker.this.hasParent()) return;
        FragmentActivityManager fam = MenuComment_Worker.this.getMyActivity().getFragmentActivityManager();
        if (fam == null) return;
        ContentValues cv = new ContentValues();
        cv.put(MenuComment_Worker.this.getString(R.string.Comment), returnValue);
        // Only the row whose id matches setid, bound to the single placeholder, is updated.
        MenuComment_Worker.this.getStatementProcessor().update(cv, "[Set]", " id = ? ", setid + "");
        fam.forceChangeFragment(AddEditSetFragment.class, "AddSetFragment");
      }
    }.showDialog();
  }
}
