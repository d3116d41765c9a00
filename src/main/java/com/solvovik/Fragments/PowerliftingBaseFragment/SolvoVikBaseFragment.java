/*
 * Base for the journal's fragments: on creation it attaches a post manager that checks for an
 * ad-free subscription, then reports a screen view to the activity's analytics tracker under a
 * name built from getKey(). Subclasses supply the key and inherit the shared ad unit ID.
 */
package com.solvovik.Fragments.PowerliftingBaseFragment;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.BaseFragment;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.solvovik.Activities.MainActivity;
import com.solvovik.Fragments.PowerliftingBaseFragment.Managers.GlobalPostManager;
import com.solvovik.R;

public abstract class SolvoVikBaseFragment<A extends BaseActivity> extends BaseFragment<A> {
    public abstract String getKey();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPostManager(new GlobalPostManager<>(this, getMyActivity()));
        // The host activity must be MainActivity or this cast throws; a null tracker just skips
        // reporting.
        Tracker t = ((MainActivity) getMyActivity()).getDefaultTracker();
        if (t != null) {
            t.setScreenName("Image~" + getKey());
            t.send(new HitBuilders.ScreenViewBuilder().build());
        }
    }

    @Override
    protected String getAdmobID() {
        return getString(R.string.PowerliftingAdMobID_main);
    }
}
