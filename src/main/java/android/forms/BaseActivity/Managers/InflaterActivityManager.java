/*
 * Inflates layout resources into a given container on the UI thread, appending each inflated view
 * as a new child. Callers may be on any thread; the work is posted, so the views exist only after
 * the queued runnables run.
 */
package android.forms.BaseActivity.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.view.ViewGroup;

public class InflaterActivityManager<A extends BaseActivity> extends ActivityManager<A>
{
    private InflaterActivityManager() {
        super(null);
    }

    public InflaterActivityManager(A a)
    {
        super(a);
    }

    /**
     * A null container is ignored. attachToRoot true means every call adds another child rather
     * than replacing existing ones.
     */
    public synchronized void inflateView(final int viewid, final ViewGroup viewGroup)
    {
        if(viewGroup == null)
            return;

        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMyActivity().getLayoutInflater().inflate(viewid, viewGroup, true);
            }
        });
    }

    public synchronized void inflateViews(final int viewid, final ViewGroup viewGroup, int numTimes)
    {
        if(viewGroup == null)
            return;

        // One runnable is queued per copy, so numTimes 3 appends three children; zero or negative
        // appends none.
        for(int i = 0;i < numTimes;i++)
        {
            getMyActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getMyActivity().getLayoutInflater().inflate(viewid, viewGroup, true);
                }
            });
        }
    }
}
