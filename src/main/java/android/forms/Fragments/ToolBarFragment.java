/*
 * Base fragment that inflates a shared fragment_base shell, records which content layout belongs
 * in its display_layout, and later inflates that layout into it through the activity's inflater
 * manager. It also switches the action bar's home indicator between a clear icon, a back arrow and
 * none, posting each change to the UI thread.
 */
package android.forms.Fragments;

import android.forms.BaseActivity.BaseActivity;
import android.forms.R;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Used to handle multiple layouts with different ID's
 *
 * @param <A> the activity which is attached to the fragment
 */
public abstract class ToolBarFragment<A extends BaseActivity> extends Fragment {

    /**
     * Recorded by setView and read by loadMainView; stays 0 if setView was never called.
     */
    private int layoutID;


    /**
     * Subclasses return this from onCreateView; the content layout is not inflated here but later
     * by loadMainView.
     */
    protected View setView(LayoutInflater inflater, ViewGroup container, int layoutID) {
        this.layoutID = layoutID;
        return inflater.inflate(R.layout.fragment_base, container, false);
    }

    protected void loadMainView() {
        if (getView() == null) {
            return;
        }

        // fragment_base must contain display_layout as a ViewGroup, or this cast or the next call
        // fails.
        ViewGroup viewGroup = (ViewGroup) getView().findViewById(R.id.display_layout);

        // Inflates only into an empty display_layout, so repeated loads do not stack content.
        if (viewGroup.getChildCount() == 0) {
            getMyActivity().getInflaterActivityManager().inflateView(layoutID, viewGroup);
            // Polls every 100 ms with no limit until a child appears, blocking the calling thread;
            // BaseFragment calls this from its background loader thread.
            while (viewGroup.getChildCount() == 0) {
                try {
                    Thread.sleep(100);
                } catch (Exception ex) {
                }
            }
        }
    }

    public A getMyActivity() {
        // Unchecked cast to A; returns null once the fragment is detached.
        return (A) getActivity();
    }


    public void setBackAsClear() {
        // Posted with runOnUiThread so it can be called from a background thread; the action bar
        // must exist when the runnable runs.
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMyActivity().getSupportActionBar()
                        .setHomeAsUpIndicator(android.support.v7.appcompat.R.drawable.abc_ic_clear_material);
            }
        });
    }

    public void setBackAsBack() {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                getMyActivity().getSupportActionBar()
                        .setHomeAsUpIndicator(android.support.v7.appcompat.R.drawable.abc_ic_ab_back_material);
            }
        });
    }


    public void setBackAsNone() {
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Passing null makes the action bar fall back to the theme's default up indicator.
                getMyActivity().getSupportActionBar().setHomeAsUpIndicator(null);
            }
        });
    }
}
