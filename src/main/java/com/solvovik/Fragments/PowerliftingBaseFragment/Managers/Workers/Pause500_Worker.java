package com.solvovik.Fragments.PowerliftingBaseFragment.Managers.Workers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.BaseFragment;
import android.forms.Fragments.Worker.Worker;

/**
 * Worker that holds the load thread for half a second before the next worker runs.
 */
public class Pause500_Worker<A extends BaseActivity, F extends BaseFragment> extends Worker<A, F> {

    private Pause500_Worker() {
        super(null, null);
    }

    public Pause500_Worker(A act, F frag) {
        super(act, frag);
    }

    @Override
    public void start() {
        try {
            Thread.sleep(500);
        } catch (InterruptedException e) {
        }
    }
}
