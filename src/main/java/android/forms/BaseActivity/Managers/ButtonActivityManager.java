/*
 * Wraps the activity's floating action button. It shows or hides the button on the UI thread and
 * switches it between two rotation animations. A flag records which of the two ran last, so
 * repeated calls of the same kind do not restart the animation.
 */
package android.forms.BaseActivity.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class ButtonActivityManager<A extends BaseActivity> extends ActivityManager<A> {
    private FloatingActionButton fab;
    /**
     * Set true when rotate_reset plays and false when rotate_right_45 plays. It starts false, so
     * rotateFab45 does nothing until resetFabRotation has run once.
     */
    private boolean fabIs45 = false;


    private ButtonActivityManager() {
        super(null);
    }

    public ButtonActivityManager(A myActivity) {
        super(myActivity);

        // The button is looked up at construction, so the activity's layout with R.id.fab must
        // already be set before this manager is created.
        this.fab = (FloatingActionButton) myActivity.findViewById(R.id.fab);

    }

    public void setFabOnClickListener(View.OnClickListener onClickListener) {
        fab.setOnClickListener(onClickListener);
    }

    public void enableFabBtn(final boolean enable) {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (enable) {
                    // Clearing the animation first stops any rotation that is still running before
                    // the visibility changes.
                    fab.clearAnimation();
                    fab.setVisibility(View.VISIBLE);
                    resetFabRotation();
                } else {
                    fab.clearAnimation();
                    fab.setVisibility(View.GONE);
                }
            }
        });
    }

    public void resetFabRotation() {
        if (!fabIs45) {
            fabIs45 = true;
            Animation animation = AnimationUtils.loadAnimation(getMyActivity(), R.anim.rotate_reset);
            // Fill-after keeps the button at the rotation it has when the animation ends, not at
            // its starting angle.
            animation.setFillAfter(true);
            fab.startAnimation(animation);
        }
    }

    public void rotateFab45() {
        if (fabIs45) {
            fabIs45 = false;
            Animation animation = AnimationUtils.loadAnimation(getMyActivity(), R.anim.rotate_right_45);
            animation.setFillAfter(true);
            fab.startAnimation(animation);
        }
    }
}
