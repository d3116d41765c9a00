/*
 * Swaps fragments in R.id.container with replace transactions, with or without enter and exit
 * animations, and hides the soft keyboard after each change. Subclasses turn integer positions
 * into fragment classes through the abstract changeFragmentTo methods. getVisibleFragment is used
 * both here and by other managers to find the current screen.
 */
package android.forms.BaseActivity.Managers;

import android.app.Activity;
import android.content.Intent;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.inputmethod.InputMethodManager;

import java.util.List;

public abstract class FragmentActivityManager<A extends BaseActivity> extends ActivityManager<A> {

    private FragmentActivityManager() {
        super(null);
    }

    public FragmentActivityManager(A myActivity) {
        super(myActivity);
    }

    public void changeFragment(Class newFragmentClass, String bundle_extra) {
        Fragment currentFragment = getVisibleFragment();
        // If the visible fragment is already of the requested class, nothing happens, so a
        // repeated change does not rebuild the screen.
        if (currentFragment != null && newFragmentClass.isInstance(currentFragment)) {
            return; //Class exists!
        }
        forceChangeFragment(newFragmentClass, bundle_extra);
        hideKeyboard();
    }

    public void forceChangeFragment(Class newFragmentClass, String bundle_extra) {
        try {
            FragmentManager fragmentManager = getMyActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // newInstance needs a no-argument constructor that can be reached; bundle_extra is
            // used as the fragment's tag, not as arguments.
            Fragment newFragment = (Fragment) newFragmentClass.newInstance();
            fragmentTransaction.replace(R.id.container, newFragment, bundle_extra);
            fragmentTransaction.commit();
            hideKeyboard();
        } catch (Exception e) {
            // restart the app from its launch activity
            Intent mStartActivity = getMyActivity().getBaseContext().getPackageManager().getLaunchIntentForPackage(getMyActivity().getBaseContext().getPackageName());
            mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getMyActivity().startActivity(mStartActivity);
        }

    }

    protected void changeFragmentWithBackAnimation(Class newFragmentClass, String bundle_extra) {
        try {
            FragmentManager fragmentManager = getMyActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The back animation enters from the left and exits to the right; failures are
            // rethrown as RuntimeException with only the message kept.
            fragmentTransaction.setCustomAnimations(R.anim.fast_enter_from_left, R.anim.fast_exit_to_right);
            Fragment newFragment = (Fragment) newFragmentClass.newInstance();
            fragmentTransaction.replace(R.id.container, newFragment, bundle_extra);
            fragmentTransaction.commit();
            hideKeyboard();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    protected void changeFragmentWithForwardAnimation(Class newFragmentClass, String bundle_extra) {
        try {
            FragmentManager fragmentManager = getMyActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // The forward animation enters from the right and exits to the left, the opposite of
            // the back change.
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            Fragment newFragment = (Fragment) newFragmentClass.newInstance();
            fragmentTransaction.replace(R.id.container, newFragment, bundle_extra);
            fragmentTransaction.commit();
            hideKeyboard();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public abstract void changeFragmentTo(int position);

    public abstract void changeFragmentToWithBackAnimation(int position);

    public abstract void changeFragmentToWithForwardAnimation(int position);


    protected void changeFragmentWithSwipeAnimation(int goTo, Class newFragmentClass, String bundle_extra) {
        try {
            FragmentManager fragmentManager = getMyActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            // A negative goTo slides in from the left; zero or a positive value slides in from the
            // right.
            if (goTo < 0) //PREVIOUS
            {
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right);
            } else {
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left);
            }

            Fragment newFragment = (Fragment) newFragmentClass.newInstance();
            fragmentTransaction.replace(R.id.container, newFragment, bundle_extra);
            fragmentTransaction.commit();
            hideKeyboard();
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static final int LOADING = -1;

    public void refreshFragment() {
        Fragment currentFragment = getVisibleFragment();
        if (currentFragment != null) {
            FragmentTransaction fragmentTransaction = getMyActivity().getSupportFragmentManager().beginTransaction();
            // Detaching and then attaching the same instance in one transaction rebuilds its view
            // without creating a new fragment; with no visible fragment only the keyboard is
            // hidden.
            fragmentTransaction.detach(currentFragment);
            fragmentTransaction.attach(currentFragment);
            fragmentTransaction.commit();
        }
        hideKeyboard();
    }

    public Fragment getVisibleFragment() {
        List<Fragment> fragments = getMyActivity().getSupportFragmentManager().getFragments();
        try {
            // Returns the first non-null visible fragment in the manager's list order; if
            // iterating throws, for example on a null list, the result is null.
            for (Fragment fragment : fragments) {
                if (fragment != null && fragment.isVisible())
                    return fragment;
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    public abstract void backPress();

    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getMyActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
            // When no view has focus, getCurrentFocus is null and the exception is swallowed, so
            // nothing happens.
            imm.hideSoftInputFromWindow(getMyActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            //sorry no keyboard to hide
        }
    }
}
