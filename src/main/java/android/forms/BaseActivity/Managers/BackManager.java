/*
 * Handles the back key. It moves from the visible BaseFragment to that fragment's parent position.
 * At the top level, where the parent is negative, it asks for a second back press within five
 * seconds before sending the user to the home screen.
 */
package android.forms.BaseActivity.Managers;

import android.content.Intent;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Fragments.BaseFragment;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.support.v4.app.Fragment;

import java.util.Date;

public class BackManager<A extends BaseActivity> extends ActivityManager<A> {

    /**
     * Time of the first back press that is still waiting for a second one; null means none is
     * pending.
     */
    private Date currentClick = null;

    private BackManager() {
        super(null);
    }

    public BackManager(A myActivity) {
        super(myActivity);

    }

    public void onBackPressed() {
        FragmentActivityManager activityManager = getMyActivity().getFragmentActivityManager();
        Fragment fragment = activityManager.getVisibleFragment();
        // Visible fragments that are not BaseFragment have no parent position, so the back press
        // is ignored for them.
        if (!(fragment instanceof BaseFragment)) {
            return;
        }
        BaseFragment baseFragment = (BaseFragment) fragment;
        int parent = baseFragment.getParent();
        if (parent < 0) {
            minimizeApp();
        }
        activityManager.changeFragmentToWithBackAnimation(parent);
    }

    public void minimizeApp() {
        // Seconds are truncated, so 5.9 s counts as 5 and is not under 5. First press: the value
        // is null, so a toast is shown and the time is stored. A press 3 s later goes home. A
        // press 7 s later takes the else branch, clears the time and recurses, which counts as a
        // new first press.
        if (currentClick == null || Long.valueOf((new Date().getTime() - currentClick.getTime()) / 1000).intValue() < 5) {

            if (currentClick == null) {
                getMyActivity().getPopupActivityManager().sendToastMessage(getMyActivity().getString(R.string.PRESS_BACK_BUTTON));
                currentClick = new Date();
                return;
            }
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addCategory(Intent.CATEGORY_HOME);
            // Starting the home launcher as a new task puts this app in the background without
            // finishing it.
            startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getMyActivity().startActivity(startMain);
        } else {
            currentClick = null;
            minimizeApp();
        }
    }

}
