/*
 * Finds a reference best weight for the current set and shows the entered weight as a percentage
 * of it. start2 reads the set, exercise-day and exercise-name ids from the "AddSetFragment" JSON
 * settings and runs its queries. It then posts the view changes through runOnUiThread. bestWeight,
 * percentage, weighttv, setWrapper, setTitle and setSeperator are not declared here, so they come
 * from SetUpBtns_Worker.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.R;

import java.text.DecimalFormat;

public class AddNewNormalSet_Worker<A extends BaseActivity, F extends AddEditSetFragment> extends SetUpBtns_Worker<A,F>
{
  private AddNewNormalSet_Worker()
  {
    super(null,null);
  }

  public AddNewNormalSet_Worker(A myActivity, F myFragment)
  {
    super(myActivity, myFragment);
  }

  @Override
  public void start2()
  {
    SettingActivityManager sam = getMyActivity().getSettingActivityManager();
    if (sam == null) return;
    String JsonSettings = sam.getStringSettings("AddSetFragment");

    Gson gson = new Gson();
    JsonObject jo = gson.fromJson(JsonSettings, JsonObject.class);
    final int setid = jo.get(getMyActivity().getString(R.string.id)).getAsInt();
    int exerciseDayId = jo.get(getMyActivity().getString(R.string.fkExerciseDayID)).getAsInt();
    int exerciseNameID = jo.get(getMyActivity().getString(R.string.fkExerciseNameID)).getAsInt();

    DataSet ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Sets_getHeader), exerciseDayId + "");

    // An empty header result for the exercise day selects the record lookup keyed by set id.
    // Otherwise the best weight is looked up by exercise name id.
    if (ds.size() == 0)
    {
      ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Set_getPR), setid + "");
      try
      {
        // Any lookup or parse failure, such as an empty result, leaves bestWeight at its previous
        // value.
        bestWeight = Double.parseDouble(ds.get(0).get(getMyActivity().getString(R.string.Weight)) + "");
      } catch (Exception e)
      {
      }
    } else
    {
      ds = getStatementProcessor().rawQuery(getMyActivity().getString(R.string.Sets_getPRFromExerciseNameID), exerciseNameID + "");
      try
      {
        bestWeight = Double.parseDouble(ds.get(0).get(getString(R.string.best_weight)) + "");
      } catch (Exception e)
      {
      }
    }
    getMyActivity().runOnUiThread(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          // Commas become dots so comma-decimal input parses. For example, weight "82,5" with
          // bestWeight 110 gives 75.0, shown as "75", and 100 over 300 shows "33.33". A failure,
          // such as empty text, leaves the percentage text unchanged.
          percentage.setText(new DecimalFormat("0.##").format((Double.parseDouble(weighttv.getText().toString().replace(",", ".")) / bestWeight) * 100));
        } catch (Exception e)
        {
        }
        // An id other than -1 means an existing set is being edited, so the whole set header block
        // is hidden.
        if (-1 != setid)
        {
          setWrapper.setVisibility(View.GONE);
          setTitle.setVisibility(View.GONE);
          setSeperator.setVisibility(View.GONE);
        }
      }
    });
  }
}
