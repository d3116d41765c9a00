/*
 * Shows a yes/no confirmation that deletes one set and then returns to the sets screen. The
 * constructor reads the set id once from the "AddSetFragment" JSON settings string, so that
 * setting must already hold an id entry before the dialog is built. showDialog later uses that
 * stored id. Deletion runs each SQL statement from a string array resource in array order, binding
 * the same id to each one.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Dialogs;

import android.content.DialogInterface;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.support.v7.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.R;

public class DeleteSetDialog
{
  private int setID;
  private BaseActivity baseActivity;

  private DeleteSetDialog()
  {
  }

  public DeleteSetDialog(BaseActivity inp)
  {
    baseActivity = inp;
    String JsonSettings = getBaseActivity().getSettingActivityManager().getStringSettings("AddSetFragment");
    Gson gson = new Gson();
    JsonObject jo = gson.fromJson(JsonSettings, JsonObject.class);
    // The key name comes from a string resource. A missing key makes JsonObject.get return null,
    // so this line would then throw.
    setID = jo.get(getBaseActivity().getString(R.string.id)).getAsInt();
  }

  public BaseActivity getBaseActivity()
  {
    return baseActivity;
  }

  public void showDialog()
  {
    // A missing activity, manager or statement processor ends the call silently without showing a
    // dialog.
    if (getBaseActivity() == null) return;
    DataBaseManager dbm = getBaseActivity().getDataBaseManager();
    if (dbm == null) return;
    final StatementProcessor sp = dbm.getDatabaseController().getStatementProcessor();
    if (sp == null) return;


    final FragmentActivityManager fam = getBaseActivity().getFragmentActivityManager();
    if (fam == null) return;
    AlertDialog.Builder builder = new AlertDialog.Builder(baseActivity);
    builder.setMessage(baseActivity.getString(R.string.DELETE_THIS_SET));
    builder.setPositiveButton(baseActivity.getString(android.R.string.yes), new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        if (sp == null) return;
        if (fam == null) return;
        // Each statement in the array is passed setID, as text, as its only bound argument.
        for (String sqlstring : getBaseActivity().getResources().getStringArray(R.array.Sets_deleteSet))
        {
          sp.rawQuery(sqlstring, setID + "");
        }
        // Navigation to the sets screen happens only after every delete statement has run.
        fam.changeFragmentTo(MyFragmentActivityManager.SETS);
      }
    });
    builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener()
    {
      public void onClick(DialogInterface dialog, int which)
      {
        dialog.cancel();
      }
    });
    builder.show();
  }
}
