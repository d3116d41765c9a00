/*
 * Lists the user's subscriptions on the settings view. For each entry from the in-app purchase
 * manager, the first element is parsed as JSON, and its purchase state and time become one
 * "state:date" line. The lines, joined by the system line separator, go into finalList, which is
 * shown on the UI thread. With no purchase manager, start returns and the text is left as it was.
 */
package com.solvovik.Fragments.SettingsFragment.Managers.Wokers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.BaseActivity.Managers.InAppPurchaseManager;
import android.forms.Fragments.Worker.Worker;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvovik.Fragments.SettingsFragment.SettingsFragment;
import com.solvovik.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PurchaseSettings_Worker<A extends BaseActivity, F extends SettingsFragment> extends Worker<A,F>
{
    /**
     * Built in start and read by the UI-thread runnable; it is reset to empty on each start so
     * repeated calls do not append.
     */
    private String finalList;

    private PurchaseSettings_Worker() {
        super(null, null);
    }

    public PurchaseSettings_Worker(A myActivity, F myFragment) {
        super(myActivity, myFragment);
    }

    @Override
    public void start() {

        InAppPurchaseManager inAppPurchaseManager =getMyActivity().getInAppPurchaseManager();
        if(inAppPurchaseManager==null)
            return;
        ArrayList<List> list = inAppPurchaseManager.getSubs();

        finalList="";
        int index=0;
        for(List sub : list)
        {
            JsonParser jsonParser = new JsonParser();
            // Only element 0 of each entry is read, and its toString must be JSON object text or
            // parsing throws.
            JsonObject jo = jsonParser.parse(sub.get(0).toString()).getAsJsonObject();

            String purchaseState = "";
            // Key names come from resources. States 0, 1 and 2 map to Purchased, Canceled and
            // Refunded; any other value leaves purchaseState empty, so the line begins with the
            // colon.
            int state = jo.get(getString(R.string.purchaseState)).getAsInt();
            switch (state) {
                case 0:
                    purchaseState = getString(R.string.Purchased);
                    break;
                case 1:
                    purchaseState = getString(R.string.Canceled);
                    break;
                case 2:
                    purchaseState = getString(R.string.Refunded);
                    break;
            }

            String stringTime = jo.get(getString(R.string.purchaseTime)).getAsString();

            String goodDate = getString(R.string.Unknown);
            try {
                // purchaseTime is parsed as epoch milliseconds and formatted in the default locale
                // and time zone; if parsing fails, goodDate stays Unknown.
                goodDate = new SimpleDateFormat("dd MMM yyyy").format(new Date(Long.parseLong(stringTime)));
            } catch (Exception e) {

            }

            // The separator goes only before later entries, so two subscriptions give
            // "Purchased:<date>", a line break, then "Canceled:<date>".
            finalList += (index > 0 ? System.getProperty("line.separator") : "") + purchaseState+":"+goodDate;
            index++;
        }

        // The target view is found through the activity, not the fragment view.
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ((TextView)getMyActivity().findViewById(R.id.sub_expire_date)).setText(finalList);
            }
        });
    }
}
