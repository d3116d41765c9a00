/*
 * Builds the manager for the body weight screen by registering four workers that fill in the
 * weight hint, the header, the weight graph and the weight already stored for the selected date.
 * Each worker gets its activity and fragment through the FragmentManager base, which decides how
 * and when the workers run.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers;

import android.elliott.database.Components.DataSet.Row;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.BodyWeightFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers.LoadGraph_Workers;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers.LoadPreviousWeight_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers.SetupHeader_Workers;
import com.solvovik.Fragments.ExerciseFragment.Children.BodyWeightFragment.Managers.Workers.SetupWeightUnits_Workers;

public class BodyWeight_PostManager<F extends BodyWeightFragment, A extends BaseActivity> extends FragmentManager<F, A> {
    private Row saveData;

    private BodyWeight_PostManager() {
        super(null, null);
    }

    /**
     * Workers are added in the order units hint, header, graph, previous weight; the manager takes
     * the fragment first while each worker takes the activity first, so the two arguments swap
     * places on every call.
     */
    public BodyWeight_PostManager(F myFragment, A myActivity) {
        super(myFragment, myActivity);

        addWorker(new SetupWeightUnits_Workers<>(getMyActivity(), getMyFragment()));
        addWorker(new SetupHeader_Workers<>(getMyActivity(), getMyFragment()));
        addWorker(new LoadGraph_Workers<>(getMyActivity(), getMyFragment()));
        addWorker(new LoadPreviousWeight_Worker<>(getMyActivity(), getMyFragment()));
    }
}
