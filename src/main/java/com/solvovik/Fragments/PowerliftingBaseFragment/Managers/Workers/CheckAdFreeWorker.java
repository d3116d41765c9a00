/*
 * Worker that scans the activity's in-app subscriptions and hides the ad when one matches the
 * no-ads product. The first element of each subscription row is parsed as a JSON object, and its
 * state and product ID are read using field names held in string resources.
 */
package com.solvovik.Fragments.PowerliftingBaseFragment.Managers.Workers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.AdMobActivityManager;
import android.forms.BaseActivity.Managers.InAppPurchaseManager;
import android.forms.Fragments.BaseFragment;
import android.forms.Fragments.Worker.Worker;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvovik.R;

import java.util.ArrayList;
import java.util.List;

public class CheckAdFreeWorker<A extends BaseActivity, F extends BaseFragment> extends Worker<A, F>  {

    private CheckAdFreeWorker() {
        super(null, null);
    }

    public CheckAdFreeWorker(A act, F frag) {
        super(act, frag);
    }

    @Override
    public void start() {
        InAppPurchaseManager ip = getMyActivity().getInAppPurchaseManager();
        // With no purchase manager there is nothing to check, so ads stay as they are.
        if (ip == null) return;

        ArrayList<List<Object>> list = ip.getSubs();
        for (List<Object> row : list) {
            JsonObject item = new JsonParser().parse(row.get(0).toString()).getAsJsonObject();
            int state = item.get(getString(R.string.purchaseState)).getAsInt();
            String itemID = item.get(getString(R.string.productId)).getAsString();

            // Only a state of 0 on the no-ads product counts; the loop keeps going after killAd,
            // so several matching rows call it more than once.
            if ((state == 0) && (itemID.equals(getString(R.string.noads)))) {
                AdMobActivityManager adM = getMyActivity().getAdMobActivityManager();
                if (adM == null) return;

                adM.killAd();
            }
        }
    }
}
