/*
 * Saves the add/edit set form. It reads weight, reps, set count, RPE, comment and selected
 * equipment from the fragment's views, turning each number into a string with a default when
 * parsing fails. The id in the "AddSetFragment" setting then decides the write: -1 inserts the set
 * row once per requested set, each with its own equipment links. Any other id updates that set and
 * replaces its equipment links. Finally it navigates back to the sets fragment.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Components;

import android.content.ContentValues;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.FragmentActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Components.EquipPanel;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.R;

import java.text.DecimalFormat;

public class AddEditSetSaver<A extends BaseActivity, F extends AddEditSetFragment> extends Worker<A, F> {
    //region Constructor

    private AddEditSetSaver() {
        super(null, null);
    }

    public AddEditSetSaver(@NonNull A myActivity,
                                      @NonNull F myFragment
    ) {
        super(myActivity, myFragment);
    }

    //endregion

    public MainActivity getMainActivity() {
        // Requires the hosting activity to be a MainActivity, otherwise the cast throws.
        return (MainActivity)getMyActivity();
    }
    @Override
    public String getString(int stringId) {
        // Resolves string resources through the activity.
        return getMyActivity().getString(stringId);
    }

    @Override
    public void start() {
        SettingActivityManager settingActivityManager = getMainActivity().getSettingActivityManager();
        if (settingActivityManager == null) {
            return;
        }

        FragmentActivityManager fragmentActivityManager = getMainActivity().getFragmentActivityManager();
        if (fragmentActivityManager == null) {
            return;
        }
        TextView Weight = (TextView) getFragView().findViewById(R.id.Weight);
        TextView Rep = (TextView) getFragView().findViewById(R.id.Rep);
        TextView set = (TextView) getFragView().findViewById(R.id.set);
        TextView RPE= (TextView) getFragView().findViewById(R.id.RPE);
        TextView Comment= (TextView) getFragView().findViewById(R.id.Comment);
        EquipPanel equip= (EquipPanel) getFragView().findViewById(R.id.equip);

        // Holds one element per selected equipment filter id, and each becomes a FilterSet row
        // below.
        Integer[] equipInt = equip.getEquipSettings();

        //region Input checking
        String wS = "0";
        // Defaults kept when a field is empty or fails to parse: 0 weight, 0 reps, 1 set, 0 RPE.
        String rS = "0";
        String setS = "1";
        String rpeS = "0";

        DecimalFormat df = new DecimalFormat("#.##");
        String comment= Comment.getText().toString();

        try {
            // A decimal comma is accepted by turning it into a dot, e.g. "62,5" parses as 62.5.
            // The format keeps at most two decimals, so 62.456 becomes "62.46". In a locale with a
            // decimal comma the formatted text uses a comma, which is why it is replaced again
            // before Float.parseFloat below.
            String weightText = Weight.getText().toString().replace(",", ".");
            wS = df.format(Double.parseDouble(weightText));
        } catch (Exception ex) {
        }

        try {
            int tmp = Integer.parseInt(Rep.getText().toString());
            rS = tmp + "";
        } catch (Exception ex) {
        }

        try {
            int tmp = Integer.parseInt(set.getText().toString());
            // Set count is clamped to at least 1, so "0" or "-3" becomes 1, and non-numeric text
            // keeps the default 1.
            setS = ((1 > tmp) ? 1 : tmp) + "";
        } catch (Exception ex) {
        }

        try {
            // RPE is not rounded, so "8,5" is stored as 8.5.
            double tmp = Double.parseDouble(RPE.getText().toString().replace(",", "."));
            rpeS = tmp + "";
        } catch (Exception ex) {
        }
        //endregion
        String extra = settingActivityManager.getStringSettings("AddSetFragment");
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(extra, JsonObject.class);
        int id = jsonObject.get(getString(R.string.id)).getAsInt();
        int fkExerciseDayID = jsonObject.get(getString(R.string.fkExerciseDayID)).getAsInt();
        int fkExerciseNameID = jsonObject.get(getString(R.string.fkExerciseNameID)).getAsInt();

        // An id of -1 marks a new set.
        if (-1 == id) {
            Integer count = Integer.parseInt(setS);
            // E.g. a set count of 3 inserts three identical Set rows, each followed by one
            // FilterSet row per selected equipment id.
            for (int i = 0; i < count; i++) {
                ContentValues columns = new ContentValues();
                columns.put(getString(R.string.fkExerciseDayID), fkExerciseDayID);
                columns.put(getString(R.string.fkExerciseNameID), fkExerciseNameID);
                columns.put(getString(R.string.Comment), comment);
                columns.put(getString(R.string.Weight), Float.parseFloat(wS.replace(",", ".")));
                columns.put(getString(R.string.Rep), Integer.parseInt(rS));
                columns.put(getString(R.string.RPE), Double.parseDouble(rpeS));
                columns.put(getString(R.string.Warmup), 0);
                Long idLong = getStatementProcessor().insert(columns, getString(R.string.Set));
                // insert returns the new row id as a Long, which is narrowed to int for the
                // foreign key.
                Integer idInt = idLong.intValue();

                for(int equipIndex = 0; equipIndex < equipInt.length; equipIndex++) {
                    ContentValues fcolumns = new ContentValues();
                    fcolumns.put(getString(R.string.fkFilterID), equipInt[equipIndex]);
                    fcolumns.put(getString(R.string.fkSetID), idInt);
                    getStatementProcessor().insert(fcolumns, getString(R.string.FilterSet));
                }
            }
        } else {
            // Editing changes only comment, weight, reps and RPE. It leaves the day id, exercise
            // id and warmup flag as stored and ignores the set count.
            ContentValues columns = new ContentValues();
            columns.put(getString(R.string.Comment), comment);
            columns.put(getString(R.string.Weight), Float.parseFloat(wS.replace(",", ".")));
            columns.put(getString(R.string.Rep), Integer.parseInt(rS));
            columns.put(getString(R.string.RPE), Double.parseDouble(rpeS));
            getStatementProcessor().update(columns, getString(R.string.Set), getString(R.string.id) + " = ? ", id + "");
            // Existing equipment links are deleted before the current selection is inserted, so
            // deselected equipment does not stay linked.
            getStatementProcessor().delete(getString(R.string.FilterSet), getString(R.string.fkSetID) + " = ? ", id + "");
            for(int equipIndex = 0; equipIndex < equipInt.length; equipIndex++) {
                ContentValues fcolumns = new ContentValues();
                fcolumns.put(getString(R.string.fkFilterID), equipInt[equipIndex]);
                fcolumns.put(getString(R.string.fkSetID), id);
                getStatementProcessor().insert(fcolumns, getString(R.string.FilterSet));
            }
        }

        // Returns to the sets list with the back animation once all writes are done.
        fragmentActivityManager.changeFragmentToWithBackAnimation(MyFragmentActivityManager.SETS);
    }
}
