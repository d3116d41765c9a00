/*
 * AdMob manager for any BaseActivity that hands the activity to its base class and gives the
 * alternate-ad click handler an empty body.
 */
package com.solvovik.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.AdMobActivityManager;

public class MyAdMobActivityManager<A extends BaseActivity> extends AdMobActivityManager<A>{

    private MyAdMobActivityManager()
    {
        super(null);
    }

    public MyAdMobActivityManager(A activity)
    {
        super(activity);
    }

    @Override
    public void alternateAdOnClickListener() {
    }
}
