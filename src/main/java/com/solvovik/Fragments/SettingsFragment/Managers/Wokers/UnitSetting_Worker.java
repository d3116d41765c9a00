/*
 * Shows and edits the weight unit as a pair of mutually exclusive switches, kilograms and pounds.
 * start reads the settings rows, takes the value of setting id 1 as the unit (0 for kilograms, 1
 * for pounds), sets the switches on the UI thread, and only then attaches listeners. Toggling
 * either switch flips the other one and replaces the stored unit by a delete followed by an
 * insert. The isCheckChanging flag keeps the flipped switch's own listener from repeating that
 * work.
 */
package com.solvovik.Fragments.SettingsFragment.Managers.Wokers;

import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Worker.Worker;
import android.widget.CompoundButton;
import android.widget.Switch;

import com.solvovik.Fragments.SettingsFragment.SettingsFragment;
import com.solvovik.R;

public class UnitSetting_Worker<A extends BaseActivity, F extends SettingsFragment> extends Worker<A,F>
{
    private Switch kgSwitch;
    private Switch lbSwitch;
    /**
     * This stays 0, meaning kilograms, when no row has setting id 1.
     */
    private int unitSettings = 0;
    /**
     * This is true while one switch's change is being applied, so the other listener ignores the
     * change it causes.
     */
    private boolean isCheckChanging=false;

    private UnitSetting_Worker() {
        super(null, null);
    }

    public UnitSetting_Worker(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {
        kgSwitch = (Switch) getFragView().findViewById(R.id.kg_switch);
        lbSwitch = (Switch) getFragView().findViewById(R.id.pounds_switch);

        // Every settings row is scanned and the last row with id 1 wins. Both columns are parsed
        // with Integer.parseInt, which throws on non-numeric text.
        for (Row setting : getStatementProcessor().rawQuery(getMyActivity().getString(R.string.get_settings))) {
            int settingID = Integer.parseInt(setting.get(getMyActivity().getString(R.string.fkSettingID)).toString());
            int settingValue = Integer.parseInt(setting.get(getMyActivity().getString(R.string.Value)).toString());
            if (1 == settingID)
                unitSettings = settingValue;
        }

        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any stored value other than 0 or 1 leaves both switches off.
                kgSwitch.setChecked(unitSettings == 0);
                lbSwitch.setChecked(1 == unitSettings);
                // Listeners are attached after the initial setChecked calls, so showing the stored
                // state does not write it back.
                setupListeners();
            }
        });
    }

    private void setupListeners()
    {
        // If the worker has no parent by the time this runs, no listeners are attached and the
        // switches are display-only.
        if(!hasParent())
            return;

        kgSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
                // When listeners run on the main thread, this runnable runs at once. The lbSwitch
                // change it makes fires lbSwitch's listener while the flag is still true, so that
                // listener does nothing.
                if(!isCheckChanging) {
                    isCheckChanging=true;
                    getMyActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(!hasParent())
                                return;
                            lbSwitch.setChecked(!isChecked);

                            // Deleting before inserting leaves one unit row. Checking kilograms
                            // stores 0 and unchecking it stores 1.
                            getStatementProcessor().rawQuery(getMyActivity().getString(R.string.delete_unit));
                            getStatementProcessor().rawQuery(getMyActivity().getString(R.string.insert_unit), "" + (isChecked == true ? 0 : 1));

                            isCheckChanging=false;
                        }
                    });
                }
            }
        });

        lbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
              if(!isCheckChanging){
                  isCheckChanging=true;

                  getMyActivity().runOnUiThread(new Runnable() {
                      @Override
                      public void run() {
                          if(!hasParent())
                              return;
                          // This mirrors the kilogram handler: the flag set above makes kgSwitch's
                          // listener skip the change made here.
                          kgSwitch.setChecked(!isChecked);

                          getStatementProcessor().rawQuery(getMyActivity().getString(R.string.delete_unit));
                          // Checking pounds stores 1 and unchecking it stores 0, which matches the
                          // kilogram handler's encoding.
                          getStatementProcessor().rawQuery(getMyActivity().getString(R.string.insert_unit), "" + (isChecked == true ? 1 : 0));

                          isCheckChanging=false;
                      }
                  });

              }
            }
        });
    }
}
