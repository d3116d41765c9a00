/*
 * Shows six switches that display and edit equipment filters stored in the database. Setup waits
 * for the first global layout, then init reads the settings rows. Rows with fkSettingId 3 and a
 * value from 1 to 6 mark that equipment as filtered. Each switch is then checked unless its
 * equipment is filtered, and only after that are listeners attached. Toggling a switch afterwards
 * deletes or inserts a filter row through the shared StatementProcessor, keyed by the same 1 to 6
 * number. The hosting context must be a MainActivity.
 */
package com.solvovik.Components;

import android.content.Context;
import android.elliott.database.Components.DataSet.DataSet;
import android.elliott.database.Components.DataSet.Row;
import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.Managers.DataBaseManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.solvovik.Activities.MainActivity;
import com.solvovik.R;

public class FilterSetPanel extends LinearLayout {

    /**
     * Set in init and used by insertFilter and deleteFilter. Listeners are only attached after
     * init has set it and found it non-null.
     */
    private StatementProcessor sp;

    private int unitSettings = 0;
    /**
     * Each equipment flag becomes 1 when a settings row has fkSettingId 3 and that equipment's
     * number as its value. It stays 0 otherwise.
     */
    private int beltSetting = 0;
    private int kneeWrapSettings = 0;
    private int strapsSetting = 0;
    private int wristWrapSettings = 0;
    private int shoeSetting = 0;
    private int sleevesSetting = 0;

    private Switch beltSwitch;
    private Switch kneeWrapSwitch;
    private Switch strapSwitch;
    private Switch wristWrapSwitch;
    private Switch shoesSwitch;
    private Switch sleevesSwitch;

    private boolean isCheckChanging = false;

    public FilterSetPanel(Context context) {
        super(context);
        View view = inflate(context, R.layout.component_filterset_panel, null);
        addView(view);
        // The listener removes itself on the first layout pass, so init runs once per panel, after
        // the inflated switches exist.
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        init();
                    }
                });
    }

    public FilterSetPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        View view = inflate(context, R.layout.component_filterset_panel, null);
        addView(view);
        getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        init();
                    }
                });
    }

    public MainActivity getMyActivity() {
        // The cast requires the context to be a MainActivity. Any other context throws
        // ClassCastException.
        return (MainActivity) getContext();
    }

    public void init() {
        beltSwitch = (Switch) findViewById(R.id.belt_switch);
        kneeWrapSwitch = (Switch) findViewById(R.id.kwrap_switch);
        strapSwitch = (Switch) findViewById(R.id.straps_switch);
        wristWrapSwitch = (Switch) findViewById(R.id.wwraps_switch);
        shoesSwitch = (Switch) findViewById(R.id.shoes_switch);
        sleevesSwitch = (Switch) findViewById(R.id.sleeves_switch);

        DataBaseManager databaseManager = getMyActivity().getDataBaseManager();

        // An early return here or below leaves every switch in its layout default with no listener
        // attached, so toggling writes nothing.
        if (databaseManager == null) return;

        sp = databaseManager.getDatabaseController().getStatementProcessor();

        if (sp == null) return;

        DataSet settings = sp.rawQuery(getMyActivity().getString(R.string.get_settings));

        for (Row set : settings) {
            // Both columns are read as strings and parsed, so a non-numeric cell throws
            // NumberFormatException out of init before any switch is set.
            int fkSettingId = Integer.parseInt(set.get(getMyActivity().getString(R.string.fkSettingID)).toString());
            int value = Integer.parseInt(set.get(getMyActivity().getString(R.string.Value)).toString());
            if (1 == fkSettingId) {
                unitSettings = value;
            }
            // Example: rows (3,1) and (3,6) set the belt and sleeves flags to 1. A row (3,9)
            // matches nothing, and rows with any other fkSettingId leave the flags unchanged.
            if (3 == fkSettingId && 1 == value) {
                beltSetting = 1;
            }
            if (3 == fkSettingId && 2 == value) {
                kneeWrapSettings = 1;
            }
            if (3 == fkSettingId && 3 == value) {
                strapsSetting = 1;
            }
            if (3 == fkSettingId && 4 == value) {
                wristWrapSettings = 1;
            }
            if (3 == fkSettingId && 5 == value) {
                shoeSetting = 1;
            }
            if (3 == fkSettingId && 6 == value) {
                sleevesSetting = 1;
            }
        }

        // init runs from the layout callback on the UI thread, where runOnUiThread executes the
        // Runnable immediately.
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The flag is inverted because a checked switch means the equipment is shown. Belt
                // flag 1 (filtered) leaves the switch unchecked.
                beltSwitch.setChecked(1 != beltSetting);
                kneeWrapSwitch.setChecked(1 != kneeWrapSettings);
                strapSwitch.setChecked(1 != strapsSetting);
                wristWrapSwitch.setChecked(1 != wristWrapSettings);
                shoesSwitch.setChecked(1 != shoeSetting);
                sleevesSwitch.setChecked(1 != sleevesSetting);
                // Listeners are attached only after the initial setChecked calls, so loading the
                // saved state does not fire insert or delete queries.
                setupListeners();
            }
        });
    }


    private void setupListeners() {
        beltSwitch.setOnCheckedChangeListener(getEquipOnCheckedChangeListener(1));
        kneeWrapSwitch.setOnCheckedChangeListener(getEquipOnCheckedChangeListener(2));
        strapSwitch.setOnCheckedChangeListener(getEquipOnCheckedChangeListener(3));
        wristWrapSwitch.setOnCheckedChangeListener(getEquipOnCheckedChangeListener(4));
        shoesSwitch.setOnCheckedChangeListener(getEquipOnCheckedChangeListener(5));
        sleevesSwitch.setOnCheckedChangeListener(getEquipOnCheckedChangeListener(6));
    }

    /**
     * The filter number is the same value stored in the settings rows, from 1 for belt to 6 for
     * sleeves.
     */
    public CompoundButton.OnCheckedChangeListener getEquipOnCheckedChangeListener(final int filter) {
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setFilter(filter, isChecked);
            }
        };
    }

    public void setFilter(int filter, boolean isChecked) {
        // An unchecked switch means this equip is filtered out
        if(!isChecked) {
            insertFilter(filter);
        } else {
            deleteFilter(filter);
        }
    }

    // Add filter setting (hide this kind of equip)
    private void insertFilter(int filter) {
        // The query text comes from a string resource, and the filter number is passed as its
        // single string argument.
        sp.rawQuery(getMyActivity().getString(R.string.insert_filter), filter + "");
    }

    // Delete filter setting (show this kind of equip)
    private void deleteFilter(int filter) {
        sp.rawQuery(getMyActivity().getString(R.string.delete_filter), filter + "");
    }
}
