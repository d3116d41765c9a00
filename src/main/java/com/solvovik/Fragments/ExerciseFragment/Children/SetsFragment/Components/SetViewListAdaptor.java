/*
 * Binds one set row of a list: customBehaviour shows the equipment layouts named by the row's
 * equipment codes and drives a checkbox that edits the row's Warmup column. A ticked box means
 * warmup 0 and an unticked one warmup 1. Each toggle that reaches the database writes the [Set]
 * row by its id, updates the adapter's copy of the row, and then calls the owning fragment's
 * runPreLoad.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Components;

import android.content.ContentValues;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.forms.Components.Adaptors.ViewListAdapter;
import android.forms.Fragments.BaseFragment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.solvovik.R;

public class SetViewListAdaptor extends ViewListAdapter {
    /**
     * Fragment whose runPreLoad is called after each warmup change that reaches the database.
     */
    private BaseFragment baseFragment;

    public SetViewListAdaptor(BaseActivity baseActivity, DataSet data, int layoutID, BaseFragment baseFragment) {
        super(baseActivity, data, layoutID);
        this.baseFragment = baseFragment;
    }

    private SetViewListAdaptor() {
        super(null, null, -1);
    }

    @Override
    public void customBehaviour(final int position, View view) {

        // get view
        String equipmentString = "" + getData().get(position).get(getBaseActivity().getString(R.string.equip));
        // All six equipment layouts start hidden, so only the codes listed in this row end up
        // shown.
        view.findViewById(R.id.LinearLayoutbelt).setVisibility(View.GONE);
        view.findViewById(R.id.LinearLayoutkwrap).setVisibility(View.GONE);
        view.findViewById(R.id.LinearLayoutstrap).setVisibility(View.GONE);
        view.findViewById(R.id.LinearLayoutwwrap).setVisibility(View.GONE);
        view.findViewById(R.id.LinearLayoutShoes).setVisibility(View.GONE);
        view.findViewById(R.id.LinearLayoutSleeves).setVisibility(View.GONE);
        if (!(null == equipmentString)) {
            // The column holds comma-separated codes 1 to 6, each revealing one layout; for "1,4"
            // the belt and wwrap layouts show. Codes outside 1 to 6 match no case, and a part that
            // does not parse, such as " 2" with a space, is dropped by the catch.
            for (String equipBitMask : equipmentString.split(",")) {
                try {
                    int equipBitMaskVal;
                    equipBitMaskVal = Integer.parseInt(equipBitMask);
                    switch (equipBitMaskVal) {
                        case 1:
                            view.findViewById(R.id.LinearLayoutbelt).setVisibility(View.VISIBLE);
                            break;
                        case 2:
                            view.findViewById(R.id.LinearLayoutkwrap).setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            view.findViewById(R.id.LinearLayoutstrap).setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            view.findViewById(R.id.LinearLayoutwwrap).setVisibility(View.VISIBLE);
                            break;
                        case 5:
                            view.findViewById(R.id.LinearLayoutShoes).setVisibility(View.VISIBLE);
                            break;
                        case 6:
                            view.findViewById(R.id.LinearLayoutSleeves).setVisibility(View.VISIBLE);
                            break;
                    }
                } catch (Exception e) {
                }
            }
        }

        // get current warmup state
        int warmup = (Integer) getData().get(position).get(getBaseActivity().getString(R.string.Warmup));
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox);
        // An empty listener is installed before setChecked, so setting the box's starting state
        // does not fire a listener that an earlier bind left on this checkbox and write to the
        // database.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // Checked means not a warmup: warmup 0 shows ticked, any other value unticked.
        checkBox.setChecked(warmup == 0);
        // Row id is captured once and used as the key for both updates below.
        final int setID = (Integer) getData().get(position).get(getBaseActivity().getString(R.string.id));
        checkBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Get the database connection
                DataBaseManager dataBaseManager = getBaseActivity().getDataBaseManager();
                // Without a database manager or statement processor the toggle is not saved and
                // the row data is left as it was.
                if(dataBaseManager == null) return;
                StatementProcessor statementProcessor = dataBaseManager.getDatabaseController().getStatementProcessor();
                if(statementProcessor == null) return;

                // update database
                ContentValues updateStatement = new ContentValues();

                // First mark this set as not a warmup
                int warmup = 0;
                updateStatement.put(getBaseActivity().getString(R.string.Warmup), warmup);
                addColumnData(position, getBaseActivity().getString(R.string.Warmup), warmup);
                // Every toggle first stores warmup 0 for this set id, so the ticked case needs
                // nothing more in the database.
                statementProcessor.update(updateStatement,"[Set]"," id = ? ", "" + setID);

                // Unticking overwrites that with warmup 1, so the set ends at 1 after two updates
                // against the same id.
                if(!isChecked){
                    // update database
                    ContentValues updateWarmupStatement = new ContentValues();
                    warmup = 1;

                    // Change existing list to be a warmup
                    updateWarmupStatement.put(getBaseActivity().getString(R.string.Warmup), warmup);
                    addColumnData(position, getBaseActivity().getString(R.string.Warmup), warmup);

                    // make a warmup
                    statementProcessor.update(updateWarmupStatement,"[Set]"," id = ? ", "" + setID);
                    updateColumnData(position, getBaseActivity().getString(R.string.Warmup), warmup);
                }else{
                    // Changing data
                    warmup = 0;
                    updateColumnData(position, getBaseActivity().getString(R.string.Warmup), warmup);
                }
                // Runs after both branches, so every toggle that reaches the database ends with
                // the fragment's preload.
                baseFragment.runPreLoad();
            }
        });
    }
}
