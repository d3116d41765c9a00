/*
 * Preload manager for the personal-record detail screen. Its constructor registers one worker,
 * LoadDetailExercise, which fills the header and the list of sets when the manager runs its
 * workers.
 */
package com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.Managers.Workers.LoadDetailExercise;
import com.solvovik.Fragments.BestLiftFragment.Children.PersonRecordDetails.PersonalRecordDetailFragment;

public class Details_PreLoadManager<F extends PersonalRecordDetailFragment,A extends BaseActivity> extends FragmentManager<F,A>{
    private Details_PreLoadManager(){super(null,null);}
    public Details_PreLoadManager(F fragment,A activity){
        super(fragment,activity);

        addWorker(new LoadDetailExercise<>(getMyActivity(),getMyFragment()));
    }
}
