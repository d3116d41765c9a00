/*
 * Groups the work done before the calendar screen is shown. The constructor registers a
 * Pause500_Worker and then a LoadCalendar worker, both bound to the same activity and fragment.
 */
package com.solvovik.Fragments.CalendarFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.BaseFragment;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.CalendarFragment.Managers.Workers.LoadCalendar;
import com.solvovik.Fragments.PowerliftingBaseFragment.Managers.Workers.Pause500_Worker;

public class Calendar_PreLoadManager<F extends BaseFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    /**
     * The no-argument constructor is private, so the manager can only be built with a fragment and
     * an activity.
     */
    private Calendar_PreLoadManager(){
        super(null, null);
    }

    public Calendar_PreLoadManager(F myFragment, A myActivity) {
        super(myFragment, myActivity);

        addWorker(new Pause500_Worker<A, F>(getMyActivity(), getMyFragment()));
        addWorker(new LoadCalendar<A, F>(getMyActivity(), getMyFragment()));
    }
}
