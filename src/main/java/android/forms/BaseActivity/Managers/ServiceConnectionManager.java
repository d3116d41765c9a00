/*
 * Receives billing-service connection callbacks for an activity and keeps that activity so the
 * connection can unbind itself. killService unbinds only while a service handle is held, and a
 * disconnect clears the handle.
 */
package android.forms.BaseActivity.Managers;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.forms.BaseActivity.BaseActivity;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

public class ServiceConnectionManager implements ServiceConnection
{
    private BaseActivity baseActivity;
    private IInAppBillingService mService;

    private ServiceConnectionManager() {
        super();
    }

    public ServiceConnectionManager(BaseActivity baseActivity)
    {
        this.baseActivity = baseActivity;
    }

    public IInAppBillingService getmService(){
        return mService;
    }

    public void killService()
    {
        // Skipped when no handle is held, so calling this after a disconnect does nothing.
        if(mService != null)
            baseActivity.unbindService(this);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mService = null;
    }

    @Override
    public void onServiceConnected(ComponentName name,
                                   IBinder service) {

    }
}
