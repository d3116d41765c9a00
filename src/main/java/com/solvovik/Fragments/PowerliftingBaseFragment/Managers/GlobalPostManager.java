/*
 * Post manager that every journal fragment registers; its only worker is CheckAdFreeWorker, so
 * running this manager's workers is what removes ads for subscribers.
 */
package com.solvovik.Fragments.PowerliftingBaseFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.PowerliftingBaseFragment.Managers.Workers.CheckAdFreeWorker;
import com.solvovik.Fragments.PowerliftingBaseFragment.SolvoVikBaseFragment;

public class GlobalPostManager<F extends SolvoVikBaseFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    private GlobalPostManager() {
        super(null, null);
    }

    public GlobalPostManager(F frag, A act) {
        super(frag, act);
        // The worker takes the activity first and the fragment second, the reverse of this
        // constructor's order.
        addWorker(new CheckAdFreeWorker<>(getMyActivity(), getMyFragment()));
    }
}
