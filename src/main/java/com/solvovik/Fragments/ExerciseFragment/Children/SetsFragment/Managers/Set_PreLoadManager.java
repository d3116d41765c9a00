/*
 * Registers, in a fixed order, the workers that prepare the sets screen before its data is loaded.
 * All of them share this manager's activity and fragment. The header worker comes first, the
 * details link comes last, and the name editor and the increment, RPE, rep and weight button setup
 * workers come between them.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.EditName_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetDetailWorker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children.SetupIncBtn_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children.SetupRPEBtn_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children.SetupRepBtn_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh.Children.SetupWeightBtn_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.Sets_SetupHeader_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;

/* the purpose of this class is to manage the workers used in
 * each of the Set containing workers
 */
public class Set_PreLoadManager<F extends SetsFragment, A extends BaseActivity> extends FragmentManager<F, A> {

    //stops the default constuctor for being used
    private Set_PreLoadManager() {
        super(null, null);
    }

    public Set_PreLoadManager(F Fragment, A Activity) {
        super(Fragment, Activity);
        // Fills the header views from the Sets_getHeader query. It also binds the fab to open the
        // add set screen, or the add superset screen when the day's exercise name id is -1.
        addWorker(new Sets_SetupHeader_Worker<>(getMyActivity(), getMyFragment()));
        // Binds the rename dialog to the name view, but only when the day's exercise name id is
        // not -1.
        addWorker(new EditName_Worker<>(getMyActivity(), getMyFragment()));
        addWorker(new SetupIncBtn_Worker<>(getMyActivity(), getMyFragment()));
        addWorker(new SetupRPEBtn_Worker<>(getMyActivity(), getMyFragment()));
        addWorker(new SetupRepBtn_Worker<>(getMyActivity(), getMyFragment()));
        addWorker(new SetupWeightBtn_Worker<>(getMyActivity(), getMyFragment()));
        // Binds the details view. Its click handler fetches the setting and fragment managers
        // again when it fires.
        addWorker(new SetDetailWorker<>(getMyActivity(), getMyFragment()));
    }
}
