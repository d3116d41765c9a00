/*
 * Manager bound to one fragment and its activity that keeps a list of workers; execute, called
 * when BaseFragment runs its registered managers, starts each worker whose hasParent check passes.
 */
package android.forms.Fragments.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.BaseFragment;
import android.forms.Fragments.Worker.Worker;
import android.forms.Interface.IManager;
import android.forms.Manager.ActivityManager;

import java.util.LinkedList;

// TODO: Rewrite to instantieable
public abstract class FragmentManager<F extends BaseFragment, A extends BaseActivity> extends ActivityManager<A> implements IManager {

    /**
     * Workers start in the order they were added.
     */
    private LinkedList<Worker> workers = new LinkedList<>();

    private F fragment;

    /**
     * Blocks creating a manager without a fragment and an activity.
     */
    private FragmentManager() {
        super(null);
    }

    public FragmentManager(F fragment, A activity) {
        super(activity);
        this.fragment = fragment;
    }

    public F getMyFragment() {
        return fragment;
    }

    public void addWorker(Worker worker) {
        workers.add(worker);
    }

    @Override
    public void execute() {
        for (Worker worker : workers) {
            // hasParent may sleep up to 2 s per worker waiting for the fragment's view, blocking
            // execute's caller; a worker failing the check is skipped, not retried.
            if (worker.hasParent()) {
                worker.start();
            }
        }
    }
}
