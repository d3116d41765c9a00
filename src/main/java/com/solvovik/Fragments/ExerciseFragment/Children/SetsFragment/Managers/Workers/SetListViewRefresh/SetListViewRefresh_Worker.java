/*
 * Base class for the set-list button workers. It supplies the shared refresh, which saves the
 * list's scroll position and reloads the fragment, and the shared invalid-number toast.
 */
package com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.Managers.Workers.SetListViewRefresh;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.PopupActivityManager;
import android.forms.BaseActivity.Managers.SettingActivityManager;
import android.forms.Fragments.Worker.Worker;
import android.widget.ListView;

import com.solvovik.Fragments.ExerciseFragment.Children.SetsFragment.SetsFragment;
import com.solvovik.R;

public abstract class SetListViewRefresh_Worker<A extends BaseActivity, F extends SetsFragment> extends Worker<A, F> {

    private SetListViewRefresh_Worker()                                { super(null, null);          }
    public  SetListViewRefresh_Worker(A activity, F fragment)          { super(activity, fragment);  }

    /**
     * Stores the first visible row of setListView under SET_POSITION, then calls runPreLoad and
     * runPostLoad in that order. The position is read before the reload, while the list still
     * shows the old rows. Without a settings manager it neither saves nor reloads.
     */
    public void remeberListViewRunPostLoad(){
        SettingActivityManager sam = getMyActivity().getSettingActivityManager();
        if(sam == null){
            return;
        }

        sam.setIntegerSettings("SET_POSITION", ((ListView) getMyFragment().getView().findViewById(R.id.setListView)).getFirstVisiblePosition());
        getMyFragment().runPreLoad();
        getMyFragment().runPostLoad();
    }

    /**
     * Shows nothing when no popup manager is available.
     */
    public void setInvalidNumberErrorMessage(){
        PopupActivityManager pam = getMyActivity().getPopupActivityManager();
        if(pam == null){
            return;
        }

        pam.sendToastMessage(getString(R.string.NOT_A_VALID_NUMBER));
    }
}
