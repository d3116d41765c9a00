/*
 * Builds the pre-load manager for the add/edit set screen by registering two workers that share
 * the same fragment and activity. One computes the best weight and percentage and hides the set
 * header when editing an existing set. The other fills the form fields from the database. They are
 * added in that order: AddNewNormalSet_Worker first, then LoadExercises_Worker.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.Managers.FragmentManager;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.AddEditSetFragment;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.Workers.AddNewNormalSet_Worker;
import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Children.AddEditSetFragment.Managers.Workers.LoadExercises_Worker;

public class AddEditSet_PreLoadManager<F extends AddEditSetFragment, A extends BaseActivity> extends FragmentManager<F, A>
{
  /**
   * Private, so a manager can only be created with a fragment and an activity.
   */
  private AddEditSet_PreLoadManager()
  {
    super(null,null);
  }

  public AddEditSet_PreLoadManager(F myFragment, A myActivity)
  {
    super(myFragment, myActivity);
    addWorker(new AddNewNormalSet_Worker<A,F>(getMyActivity(), getMyFragment()));
    addWorker(new LoadExercises_Worker<>(getMyActivity(), getMyFragment()));
  }
}
