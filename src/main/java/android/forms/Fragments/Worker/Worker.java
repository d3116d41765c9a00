/*
 * Base for work tied to one activity and fragment, started by FragmentManager.execute only after
 * hasParent confirms the activity, fragment, database manager and fragment view are present.
 * Subclasses implement start and use the helpers to reach the database statement processor, string
 * resources and the fragment view.
 */
package android.forms.Fragments.Worker;

import android.elliott.database.Components.StatementProcessor;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.BaseFragment;
import android.view.View;

public abstract class Worker<A extends BaseActivity, F extends BaseFragment> {

  private A activity;

  private F fragment;

  private Worker() {
  }

  public Worker(A activity, F fragment) {
    this.activity = activity;
    this.fragment = fragment;
  }

  /**
   * Returns null while the fragment has no view.
   */
  public View getFragView() {
    return fragment.getView();
  }

  public boolean hasParent() {
    if (getMyActivity() == null) {
      return false;
    }

    if (getMyFragment() == null) {
      return false;
    }

    if (getMyActivity().getDataBaseManager() == null) {
      return false;
    }

    // Waits up to 20 × 100 ms = 2 s for the fragment to create its view, on the caller's thread;
    // still null after that means false.
    for (int i = 0; getMyFragment().getView() == null && i < 20; i++) {
      try {
        Thread.sleep(100);
      } catch (Exception ex) {
      }
    }

    if (getMyFragment().getView() == null) {
      return false;
    }

    return true;
  }

  public abstract void start();


  // DATABASE
  public StatementProcessor getStatementProcessor() {
    // Needs the activity and its database manager non-null, which hasParent checks before start is
    // called.
    return getMyActivity().getDataBaseManager().getDatabaseController().getStatementProcessor();
  }

  protected String getString(int resId) {
    return getMyActivity().getString(resId);
  }

  public A getMyActivity() {
    return activity;
  }

  public F getMyFragment() {
    return fragment;
  }
}
