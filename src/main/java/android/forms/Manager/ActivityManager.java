/*
 * Base for helpers that each hold one activity of type A, given at construction and read back
 * through getMyActivity().
 */
package android.forms.Manager;

import android.forms.BaseActivity.BaseActivity;

public abstract class  ActivityManager <A extends BaseActivity>{

	private A activity;
	
	/**
	 * Being private, this constructor can't be called by subclasses, so they must pass an activity
	 * to the public constructor.
	 */
	private ActivityManager(){}
	
	public ActivityManager(A activity){
		this.activity = activity;
	}
	
	public A getMyActivity(){
		return activity;
	}
	
}
