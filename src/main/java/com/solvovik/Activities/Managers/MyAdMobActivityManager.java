/*
 * Ad manager bound to an activity of type A. It adds no behaviour of its own and makes the
 * alternate-ad click hook do nothing.
 */
package com.solvovik.Activities.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.AdMobActivityManager;

public class MyAdMobActivityManager<A extends BaseActivity> extends AdMobActivityManager<A>{

	private MyAdMobActivityManager(){
		super(null);		
	}

	public MyAdMobActivityManager(A activity){
		super(activity);
	}

    @Override
    public void alternateAdOnClickListener() {
    }
}
