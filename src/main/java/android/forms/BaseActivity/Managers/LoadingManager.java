/*
 * Switches between two registered groups of views, the main content and the loading indicators, by
 * showing one group and hiding the other on the UI thread. Views are registered beforehand with
 * the add methods, and setLoading then flips every registered view at once.
 */
package android.forms.BaseActivity.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ProgressBar;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoadingManager<A extends BaseActivity> extends ActivityManager<A>
{
    private List<View> mainLayouts;
    private List<View> loadingLayouts;

    private LoadingManager() {
        super(null);
    }

    public LoadingManager(A a)
    {
        super(a);
        // Copy-on-write lists let the UI-thread runnable iterate over a snapshot while other
        // threads register more views.
        mainLayouts = new CopyOnWriteArrayList<>();
        loadingLayouts = new CopyOnWriteArrayList<>();
    }

    public void setSpinnerColor(int color, ProgressBar progressBar)
    {
        // MULTIPLY tints the spinner's indeterminate drawable with the given color.
        progressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
    }

    /**
     * isLoading must not be null, since it is unboxed inside the runnable. true hides main views
     * and shows loading views, false does the reverse; each branch hides one group before showing
     * the other.
     */
    public synchronized void setLoading(final Boolean isLoading){
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isLoading)
                {
                    for(View v : mainLayouts)
                        v.setVisibility(View.GONE);

                    for(View v : loadingLayouts)
                        v.setVisibility(View.VISIBLE);
                }
                else
                {
                    for(View v : loadingLayouts)
                        v.setVisibility(View.GONE);

                    for(View v : mainLayouts)
                        v.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    public void addMainLayout(View view)
    {
        // Null views are dropped, so setLoading never iterates over a null entry.
        if(view != null)
            mainLayouts.add(view);
    }

    public void addLoadingLayout(View view)
    {
        if(view != null)
            loadingLayouts.add(view);
    }
}
