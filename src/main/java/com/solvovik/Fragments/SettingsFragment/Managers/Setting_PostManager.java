/*
 * Builds the settings screen's manager by pairing the settings fragment with its activity and
 * registering one worker per settings area: database backup and restore, weight units, purchases,
 * language, and contact links. Every worker gets the same activity and fragment that were passed
 * to this manager.
 */
package com.solvovik.Fragments.SettingsFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.SettingsFragment.Managers.Wokers.ContactBtn_Worker;
import com.solvovik.Fragments.SettingsFragment.Managers.Wokers.DatabaseSettings_Worker;
import com.solvovik.Fragments.SettingsFragment.Managers.Wokers.LanguageSetting_Worker;
import com.solvovik.Fragments.SettingsFragment.Managers.Wokers.PurchaseSettings_Worker;
import com.solvovik.Fragments.SettingsFragment.Managers.Wokers.UnitSetting_Worker;
import com.solvovik.Fragments.SettingsFragment.SettingsFragment;

public class Setting_PostManager<F extends SettingsFragment,A extends BaseActivity> extends FragmentManager<F,A>
{
    /**
     * The no-argument constructor passes nulls to the parent and registers no workers, so it is
     * kept private.
     */
    private Setting_PostManager(){
        super(null,null);
    }

    public Setting_PostManager(F myFragment,A myActivity) {
        super(myFragment, myActivity);
        // Workers are added in this order, after super has stored the fragment and activity that
        // the getters read back.
        addWorker(new DatabaseSettings_Worker(getMyActivity(),getMyFragment()));
        addWorker(new UnitSetting_Worker(getMyActivity(),getMyFragment()));
        addWorker(new PurchaseSettings_Worker(getMyActivity(),getMyFragment()));
        addWorker(new LanguageSetting_Worker(getMyActivity(),getMyFragment()));
        addWorker(new ContactBtn_Worker(getMyActivity(),getMyFragment()));
    }
}
