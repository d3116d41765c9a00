/*
 * Fragment whose onStart, once per created view, launches a background thread that waits for the
 * activity's toolbar manager, sets the app name as title, wraps loading_layout and display_layout
 * in a LoadingManager, and then calls loadSettings, loadMainView, the pre-load managers, clears
 * loading, and runs the post-load managers. mAlreadyLoaded gates this so later onStart calls do
 * nothing; onCreateView clears it for a fresh view and the loader clears it when no view exists.
 * Managers must be added before the loader thread reaches them and run in the order added.
 */
package android.forms.Fragments;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.LoadingManager;
import android.forms.BaseActivity.Managers.ToolBarActivityManager;
import android.forms.Interface.IManager;
import android.forms.R;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

/**
 * TODO: latches
 */
public abstract class BaseFragment<A extends BaseActivity> extends ToolBarFragment<A> {

    /**
     * Set true by the loader thread as it begins and back to false only when no view exists or
     * onCreateView sees a fresh view.
     */
    private boolean mAlreadyLoaded = false;

    /**
     * Null until the loader thread builds it, so getLoadingManager returns null before loading
     * starts.
     */
    private LoadingManager loadingManager;

    /**
     * Created lazily by the add methods or the loader thread; runPreLoad and runPostLoad iterate
     * them directly and need them non-null.
     */
    private LinkedList<IManager>
            threadManagers,
            afterThreadManagers;


    public BaseFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // A fresh view holds nothing loaded yet, so the flag is cleared and onStart loads it.
        if (savedInstanceState == null) {
            if (mAlreadyLoaded) {
                mAlreadyLoaded = false;
            }
        }

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    public abstract int getParent();

    /**
     * Called on the loader thread after the LoadingManager exists and before the main view is
     * inflated.
     */
    protected abstract void loadSettings();


    /**
     * Add a Manager to start in new thread when fragment is visible
     *
     * @param manager
     */
    public void addPreLoadManager(IManager manager) {
        // Lazy creation lets managers be added before onStart has run.
        if (threadManagers == null) {
            threadManagers = new LinkedList<>();
        }
        threadManagers.add(manager);
    }

    /**
     * Add a Manager to start after checking thread managers
     *
     * @param manager
     */
    public void addPostManager(IManager manager) {
        if (afterThreadManagers == null) {
            afterThreadManagers = new LinkedList<>();
        }
        afterThreadManagers.add(manager);
    }

    public LoadingManager getLoadingManager() {
        return loadingManager;
    }

    public void setMAlreadyLoaded(boolean b) {
        mAlreadyLoaded = b;
    }


    @Override
    public void onStart() {
        super.onStart();
        // Loading happens once per view; a later onStart with the flag set returns at once.
        if (mAlreadyLoaded) {
            return;
        }

        if (getMyActivity() == null) {
            return;
        }

        // Runs off the main thread because the wait below can sleep up to 50 × 100 ms = 5 s and
        // loadMainView blocks until inflation finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (getMyActivity() == null) {
                    return;
                }

                // The flag is set before anything can fail, so a failed load is not retried on the
                // next onStart, unless the view was gone.
                setMAlreadyLoaded(true);
                ToolBarActivityManager toolBarActivityManager = getMyActivity().getToolBarActivityManager();

                // Polls every 100 ms while the toolbar manager is null, up to 50 tries; if the
                // activity detaches meanwhile, the old null value is kept and the loop runs on.
                for (int i = 0; toolBarActivityManager == null && i < 50; i++) {
                    try {
                        Thread.sleep(100);
                    } catch (Exception ex) {
                    }
                    System.out.println("failed to load " + i + " x times");
                    if (getMyActivity() != null) {
                        toolBarActivityManager = getMyActivity().getToolBarActivityManager();
                    }
                }

                // Checked again because the activity may have detached during the wait.
                if (getMyActivity() == null) {
                    return;
                }

                if (toolBarActivityManager == null) {
                    return;
                }

                if (getMyActivity().getSettingActivityManager() == null) {
                    return;
                }

                toolBarActivityManager.setTitle(getMyActivity().getSettingActivityManager().getAppName());


                // The layout must contain loading_layout and display_layout. Without a view there is
                // nothing to load into, so the next onStart loads again.
                if (getView() == null) {
                    setMAlreadyLoaded(false);
                    return;
                }
                // A new LoadingManager is built on each load, replacing any earlier one.
                loadingManager = new LoadingManager(getMyActivity());
                loadingManager.addLoadingLayout(getView().findViewById(R.id.loading_layout));
                loadingManager.addMainLayout(getView().findViewById(R.id.display_layout));

                // Ensures both lists exist so the run methods iterate empty lists when nothing was
                // added.
                if (threadManagers == null) {
                    threadManagers = new LinkedList<>();
                }

                if (afterThreadManagers == null) {
                    afterThreadManagers = new LinkedList<>();
                }

                loadSettings();

                loadMainView();

                // Pre-load managers run one by one on this thread, so loading is switched off only
                // after each execute has returned.
                runPreLoad();

                getLoadingManager().setLoading(false);

                runPostLoad();
            }
        }).start();

    }


    /**
     * Executes on the caller's thread, in insertion order.
     */
    public void runPreLoad() {
        for (IManager manager : threadManagers) {
            manager.execute();
        }
    }

    public void runPostLoad() {
        for (IManager manager : afterThreadManagers) {
            manager.execute();
        }
    }

    protected abstract String getAdmobID();
}
