/*
 * Runs one countdown at a time for the sets screen and shows each second in a custom notification.
 * start refuses with a toast while a timer exists. Otherwise it starts a CountDownTimer of
 * countDownValue seconds whose ticks and finish call setTimer. On finish it also plays the default
 * notification sound and clears the timer. The timer and ringtone are static, so every instance
 * shares them, and the closeNotification receiver passed with the notification can stop both.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.PopupActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RemoteViews;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public class setTimerWorker<A extends BaseActivity, F extends SetsFragment> extends Worker<A, F> {

    /**
     * Length in seconds. It is 5 unless setCountDownValue is called before start.
     */
    private int countDownValue = 5;
    /**
     * null means no timer is running. Because the field is static, any instance's start sees a
     * timer begun by another.
     */
    private static CountDownTimer counter;
    private static Ringtone ringtone;

    private setTimerWorker() {
        super(null, null);
    }

    public setTimerWorker(A Activity, F Fragment) {
        super(Activity, Fragment);
    }

    /**
     * Only affects the next start; a timer already running keeps its length.
     */
    public void setCountDownValue(int value) {
        countDownValue = value;
    }


    @Override
    public void start() {

        if (counter != null) {
            PopupActivityManager PAM = getMyActivity().getPopupActivityManager();
            if (PAM == null) {
                return;
            }

            PAM.sendToastMessage(getString(R.string.Timer_already_going));
            return;
        }

        // Example: countDownValue 5 gives 5000 ms in total, with a tick every 1000 ms.
        counter = new CountDownTimer(countDownValue * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                // The cast happens before the division, so the remaining time is shown as whole
                // seconds truncated down, e.g. 4200 ms shows 4.
                setTimer((int) millisUntilFinished / 1000, false);
            }

            public void onFinish() {
                // A failure here is ignored, so execution still reaches the line that clears
                // counter and a later start can begin a new timer.
                try {
                    setTimer(0, true);

                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    ringtone = RingtoneManager.getRingtone(getMyActivity().getApplicationContext(), notification);
                    ringtone.play();
                } catch (Exception e) {
                }
                // Clearing the field lets start accept a new timer.
                counter = null;
            }
        }.start();
    }

    /**
     * A tick shows the remaining seconds with the subheader visible, and no sound or vibration.
     * The alarm case shows the times up text, hides the subheader, and adds the default
     * notification sound and a long vibration pattern.
     */
    public void setTimer(int counter, boolean alarm) {

        PopupActivityManager PAM =
                getMyActivity().getPopupActivityManager();
        if (PAM == null) {
            return;
        }

        //sets up the custom notification viewer
        RemoteViews mContentView =
                new RemoteViews(getMyActivity().getPackageName(), R.layout.mynotification);

        //if the alarm should sound and a final message should be viwed
        Uri whatIsFinishedSoundIsSet = null;
        // Empty for ticks, so only the final alarm carries a vibration pattern.
        long[] whatIsFinishedVibratePatter = new long[]{};

        if (alarm) {
            whatIsFinishedSoundIsSet = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            whatIsFinishedVibratePatter = new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500};
            mContentView.setTextViewText(R.id.centerText, getString(R.string.Timesup));

            //The subheader tells the use what to do after the timesup text
            mContentView.setViewVisibility(R.id.subheader, View.GONE);

        } else {
            mContentView.setViewVisibility(R.id.subheader, View.VISIBLE);
            mContentView.setTextViewText(R.id.centerText, counter + "");
        }
        //sends as the notification
        PAM.sendNotificationRemoteViews(mContentView, closeNotification.class, R.drawable.icon3, whatIsFinishedSoundIsSet, whatIsFinishedVibratePatter);
    }

    /**
     * Stops the ringtone and cancels the timer from the notification. Each step has its own try,
     * so a ringtone that is still null because no alarm played yet does not block cancelling the
     * timer.
     */
    public static class closeNotification extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                ringtone.stop();
                ringtone = null;
            } catch (Exception e) {
            }
            try {
                // Clearing counter after cancelling lets start run a new timer.
                counter.cancel();
                counter = null;
            } catch (Exception e) {
            }
        }
    }

}
