/*
 * Sets up the exercise screen's header and controls for the selected date. start() stores the
 * date, fragment, button and setting managers in fields, returning early if any is missing. It
 * then queries the day row, posts the date header and day name to the UI thread, and wires the
 * name, both arrows, the floating button and the three bottom-tray buttons. shouldExit() rechecks
 * the parent and the stored managers before each wiring step and inside the listeners, so a
 * detached worker stops touching views. The fields isOpen and isAnimation are shared by the
 * floating button's handler: it uses them to slide the bottom tray in or out and to ignore taps
 * while a slide is running. The EULA dialog is shown last.
 */
package com.solvovik.Fragments.ExerciseFragment.Managers.Workers;

import android.elliott.database.Components.DataSet.DataSet;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.ButtonActivityManager;
import android.forms.BaseActivity.Managers.DateTrackingActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.solvovik.Activities.MainActivity;
import com.solvovik.Activities.Managers.MyFragmentActivityManager;
import com.solvovik.Dialogs.EULADialog;
import com.solvovik.Fragments.ExerciseFragment.ExercisesFragment;
import com.solvovik.Managers.SaveExerciseManager;
import com.solvovik.R;

public class SetupView_Worker <
        A extends BaseActivity,
        F extends ExercisesFragment
        >
extends Worker<A,F> {
    /**
     * True while the bottom tray is open; it is flipped as soon as a toggle starts, not when its
     * animation ends.
     */
    private boolean isOpen = false;
    /**
     * Set when a tray slide starts and cleared in that animation's onAnimationEnd, so a tap during
     * a slide is ignored.
     */
    private boolean isAnimation = false;
    /**
     * Stored by start() and read later by the click listeners, which run after start() has
     * returned.
     */
    private MyFragmentActivityManager fam;
    private ButtonActivityManager bam;
    private DateTrackingActivityManager dt;
    private SettingActivityManager sam;

    /**
     * Passes a null activity and fragment to Worker; real callers use the two-argument
     * constructor.
     */
    @SuppressWarnings("unused")
    private SetupView_Worker(){
        super(null,null);
    }

    public SetupView_Worker(A activity, F fragment){
        super(activity,fragment);
    }

    /**
     * dt is not checked here, because it is read only inside start(), before any listener exists.
     */
    public boolean shouldExit(){
        if(!hasParent())
            return true;
        if(fam == null)
            return true;
        if(bam == null)
            return true;
        if(sam == null)
            return true;
        return false;
    }


    @Override
    public void start() {
        /// Get Any Global Objects
        dt = getMyActivity().getDateTrackingActivityManager();
        if(dt == null){
            /// todo
            return;}

        // The cast assumes the activity's fragment manager is a MyFragmentActivityManager; any
        // other type throws ClassCastException here.
        fam = (MyFragmentActivityManager)getMyActivity().getFragmentActivityManager();
        if(fam == null){
            /// todo
            return;}

        bam = getMyActivity().getButtonActivityManager();
        if(bam == null){
            /// todo
            return;}

        sam = getMyActivity().getSettingActivityManager();
        if(sam == null){
            /// todo
            return;}

        // The query runs on the calling thread; only the view updates are posted through
        // runOnUiThread.
        final DataSet data = getStatementProcessor().rawQuery(
                getMyActivity().getString(R.string.Exercise_getDayData),
                ""+dt.getSelectedDate().getTime());

        // Built before posting, so the runnable only has to set the text.
        final String dateHeader = dt.getWeekDayName() + ", " + dt.getFullDate();

        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(shouldExit()){
                    return;
                }
                ((TextView)getFragView().findViewById(R.id.date_header)).setText(dateHeader);
                // The day name is filled in only when a day row exists for the selected date.
                if(data.size() != 0){
                    ((TextView)getFragView().findViewById(R.id.Name))
                            .setText(
                                    ""+data.get(0).get(getMyActivity().getString(R.string.Name)).toString());
                }
            }
        });


        // The name click listener is attached only when a day row exists; with no row, tapping the
        // name does nothing.
        if(data.size() != 0){
            if(shouldExit()){
                return;
            }
            getFragView().findViewById(R.id.Name).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each tap creates and starts a new worker, which runs its own day query.
                    new MenuComent_Worker<>(
                            (MainActivity)getMyActivity(),
                            getMyFragment()).start();
                }
            });
        }
        if(shouldExit()){
            return;
        }
        getFragView().findViewById(R.id.leftArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both arrows go through the stored fragment manager: left calls previous() and
                // right calls next().
                fam.previous();
            }
        });
        if(shouldExit()){
            return;
        }
        getFragView().findViewById(R.id.rightArrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fam.next();
            }
        });

        if(shouldExit()){
            return;
        }
        bam.setFabOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldExit()){
                    return;
                }
                // Looked up on each tap, before the UI-thread runnable; the animation listeners
                // capture this view.
                final View bottomTray = getMyFragment().getView().findViewById(R.id.bottom_tray);
                getMyActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(shouldExit()){
                            return;
                        }
                        // A tap that arrives while a slide is running returns here, so an open and
                        // a close can never overlap.
                        if(isAnimation){
                            return;
                        }
                        isAnimation = true;
                        // Closing path: the floating button's rotation is reset, and when the exit
                        // slide ends the tray's animation is cleared, the tray is set to GONE and
                        // taps are accepted again.
                        if(isOpen){
                            isOpen = !isOpen;
                            bam.resetFabRotation();
                            Animation animationSlideUpOut = AnimationUtils.loadAnimation(getMyActivity(), R.anim.exit_to_bottom);
                            // setFillAfter keeps the tray at the animation's end position until
                            // clearAnimation() runs.
                            animationSlideUpOut.setFillAfter(true);
                            animationSlideUpOut.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}
                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    bottomTray.clearAnimation();
                                    bottomTray.setVisibility(View.GONE);
                                    isAnimation = false;
                                }
                            });
                            bottomTray.startAnimation(animationSlideUpOut);
                            bottomTray.setVisibility(View.GONE);
                        } else {
                            // Opening path: the floating button turns 45 degrees and the tray
                            // becomes visible before its slide-in starts, so the slide can be
                            // seen.
                            isOpen = !isOpen;
                            bam.rotateFab45();
                            bottomTray.setVisibility(View.VISIBLE);
                            Animation animationSlideInBottom = AnimationUtils.loadAnimation(getMyActivity(), R.anim.enter_from_bottom);
                            animationSlideInBottom.setFillAfter(true);
                            animationSlideInBottom.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {}
                                @Override
                                public void onAnimationRepeat(Animation animation) {}
                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    // Clearing the flag here lets the next tap close the tray.
                                    isAnimation = false;
                                }
                            });
                            bottomTray.startAnimation(animationSlideInBottom);
                        }
                    }
                });
            }
        });

        if(shouldExit()){
            return;
        }

        // The three tray buttons are looked up in the fragment's view, and each one's listener
        // rechecks shouldExit() on every tap.
        View addExerciseNameBtn = getMyFragment().getView().findViewById(R.id.add_exercisename_btn);
        View addSuperSetBtn = getMyFragment().getView().findViewById(R.id.add_super_set_btn);
        View addBodyWeightBtn = getMyFragment().getView().findViewById(R.id.add_body_weight_btn);

        addExerciseNameBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldExit()){
                    return;
                }
                fam.changeFragmentToWithForwardAnimation(MyFragmentActivityManager.ADD_EXERCISE);

            }
        });
        addSuperSetBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldExit()){
                    return;
                }
                // Built with the raw type; the day entry added here is found again through
                // getLatestExerciseDayID().
                SaveExerciseManager<F,A> sem = new SaveExerciseManager(getMyFragment(),getMyActivity());
                sem.addExerciseToCurrentDay(-1,null);
                int dayID = sem.getLatestExerciseDayID();
                // Uses the same SetsFragment setting as a tap on the exercise list, so the sets
                // screen opens on the newly added entry.
                sam.setIntegerSettings("SetsFragment",dayID);
                fam.changeFragmentTo(MyFragmentActivityManager.SETS);
            }
        });
        addBodyWeightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(shouldExit()){
                    return;
                }
                fam.changeFragmentToWithForwardAnimation(MyFragmentActivityManager.BODY_WEIGHT);
            }
        });

        // Reached only when every shouldExit() check in start() has passed.
        EULADialog eula = new EULADialog(getMyActivity(),"");
        eula.showDialog();
    }
}
