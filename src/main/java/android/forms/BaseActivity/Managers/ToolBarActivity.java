/*
 * Lets an activity supply the listener for navigation drawer item selection.
 */
package android.forms.BaseActivity.Managers;

import android.support.design.widget.NavigationView;

public interface ToolBarActivity
{
    NavigationView.OnNavigationItemSelectedListener getOnNavigationItemSelectedListener();
}
