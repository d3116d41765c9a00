/*
 * Shows user-facing messages: toasts, snackbars, yes/cancel dialogs and custom-layout
 * notifications. Toast and snackbar calls are posted to the UI thread, while the dialog and
 * notification methods run on the calling thread. sendNotificationView wraps a layout id in
 * RemoteViews and delegates to sendNotificationRemoteViews.
 */
package android.forms.BaseActivity.Managers;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AlertDialog;
import android.widget.RemoteViews;
import android.widget.Toast;

public class PopupActivityManager<A extends BaseActivity> extends ActivityManager<A>
{
    private PopupActivityManager() {
        super(null);
    }

    public PopupActivityManager(A a)
    {
        super(a);
    }

    public void sendToastMessage(final String message)
    {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getMyActivity(), message, Toast.LENGTH_LONG).show();
                // The message is also printed to standard output, so it appears in the log as well
                // as on screen.
                System.out.println(message);
            }
        });
    }

    public void sendSnackActionMessage(final String message)
    {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Anchors to the view with id container, so the activity's layout must contain it;
                // the action has no listener, so tapping it only dismisses the snackbar.
                Snackbar.make(getMyActivity().findViewById(R.id.container), message, Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        });
    }

    /**
     * A null listener for either button is replaced by one that toasts which button was clicked.
     */
    public void createAlertYesCancelPopup(String message, DialogInterface.OnClickListener yesEvent, DialogInterface.OnClickListener noEvent)
    {
        new AlertDialog.Builder(getMyActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.yes, yesEvent == null ? new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getMyActivity().getPopupActivityManager().sendToastMessage("You clicked yes");
                    }
                } : yesEvent)
                .setNegativeButton(android.R.string.cancel, noEvent == null ? new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getMyActivity().getPopupActivityManager().sendToastMessage("You clicked no");
                    }
                } : noEvent)
                .show();
    }

    public void sendNotificationView(int viewId, Class sendActivity, int smallIcon, Uri sound, long[] vibration)
    {
        sendNotificationRemoteViews(new RemoteViews(getMyActivity().getPackageName(), viewId), sendActivity, smallIcon, sound, vibration);
    }

    public void sendNotificationRemoteViews(RemoteViews remoteViews, Class sendActivity, int smallIcon, Uri sound, long[] vibration)
    {
        Intent intent = new Intent(getMyActivity(), sendActivity);
        // Attached below as the delete intent, this broadcast fires when the user dismisses the
        // notification, which setOngoing(false) allows by swipe.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getMyActivity(), 0, intent, 0);

        NotificationManager mNotifyMgr = (NotificationManager) getMyActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this.getMyActivity());

        mBuilder.setWhen(System.currentTimeMillis());
        mBuilder.setSmallIcon(smallIcon);
        mBuilder.setContent(remoteViews);

        mBuilder.setDeleteIntent(pendingIntent);
        mBuilder.setOngoing(false);
        mBuilder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // A null sound leaves the sound unset; vibration must be non-null, and an empty array
        // leaves vibration unset.
        if(sound != null)
            mBuilder.setSound(sound);

        if(vibration.length != 0)
            mBuilder.setVibrate(vibration);

        // Every call uses id 2, so each new notification replaces the previous one instead of
        // stacking.
        mNotifyMgr.notify(2, mBuilder.build());
    }
}
