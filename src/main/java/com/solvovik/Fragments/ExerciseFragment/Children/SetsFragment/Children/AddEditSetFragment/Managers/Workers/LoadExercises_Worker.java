/*
 * Fills the add/edit set form from the database, depending on whether the settings describe a new
 * set or an existing one. It reads the set, exercise-name and exercise-day ids from the
 * "AddSetFragment" JSON settings. For a new set (id -1), it copies the last recorded values for
 * that exercise and day, and falls back to the exercise record query when there are none. For an
 * existing set, it loads that set's stored row. TextViewUpdater writes the result columns into the
 * fragment's views.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Components.TextViewUpdater;
import android.forms.Fragments.Worker.Worker;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Components.EquipPanel;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.R;

public class LoadExercises_Worker<A extends BaseActivity, F extends AddEditSetFragment> extends Worker<A, F>
{
  /**
   * Set id that marks a set not yet saved; any other id is treated as an existing row.
   */
  private final int newSet = -1;

  private LoadExercises_Worker()
  {
    super(null,null);
  }

  public LoadExercises_Worker(A myActivity, F myFragment)
  {
    super(myActivity, myFragment);
  }

  @Override
  public void start()
  {
    SettingActivityManager sam = getMyActivity().getSettingActivityManager();
    if (sam == null) return;
    String JsonSettings = sam.getStringSettings("AddSetFragment");
    Gson gson = new Gson();
    JsonObject jo = gson.fromJson(JsonSettings, JsonObject.class);
    int setid = jo.get(getMyActivity().getString(R.string.id)).getAsInt();
    int exerciseNameID = jo.get(getMyActivity().getString(R.string.fkExerciseNameID)).getAsInt();
    int exerciseDayID = jo.get(getMyActivity().getString(R.string.fkExerciseDayID)).getAsInt();
    if (!hasParent()) return;
    // The fragment's view is assumed present here. The equipment panel is looked up once and
    // shared by both branches.
    EquipPanel ep = (EquipPanel) getMyFragment().getView().findViewById(R.id.equip);
    if (newSet == setid)
    {
      if (!hasParent()) return;
      final DataSet ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.AddEditSet_getLastSetValues), exerciseNameID + "", exerciseDayID + "");


      if (ds.size() == 0)
      {
        // Both queries take the exercise name id and then the day id. This fallback path fills the
        // text views only and does not set the equipment panel.
        DataSet ds2 = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.AddEditSet_getExercisePR), exerciseNameID + "", exerciseDayID + "");
        new TextViewUpdater(getMyActivity()).ProcessRows(getMyFragment().getView(), ds2);
      } else
      {
        new TextViewUpdater(getMyActivity()).ProcessRows(getMyFragment().getView(), ds);
        ep.setInitEquip(ds.get(0).get(getString(R.string.equip)) + "");
      }
    } else
    {
      if (!hasParent()) return;
      DataSet ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Sets_getData), setid + "");
      new TextViewUpdater(getMyActivity()).ProcessRows(getFragView(), ds);
      // Only the first row's equip value initializes the equipment panel.
      ep.setInitEquip(ds.get(0).get(getString(R.string.equip)) + "");
    }
  }
}
