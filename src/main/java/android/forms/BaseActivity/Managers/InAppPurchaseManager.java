/*
 * Binds to the platform's in-app billing service on construction and, once connected, loads the
 * purchases the user already owns into two lists, one for subscriptions and one for one-time
 * items. The connection callback stores the service handle that buy later uses to start a purchase
 * flow, so buy only works after the connection has arrived. Continuation tokens from both queries
 * are kept for callers to read.
 */
package android.forms.BaseActivity.Managers;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.os.Bundle;
import android.os.IBinder;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InAppPurchaseManager<A extends BaseActivity> extends ActivityManager<A>
{
    /**
     * Purchase types for buy; only 0 selects subscriptions, and every other value is treated as a
     * one-time item.
     */
    public static final int SUBS = 0;
    public static final int INAPP = 1;

    private ServiceConnection mServiceConn;
    private IInAppBillingService mService;

    /**
     * Filled only from onServiceConnected; each entry is [purchaseData, signature, sku], so
     * callers read index 0, 1 and 2. Both lists stay empty until the service connects.
     */
    private ArrayList<List<String>> subs = new ArrayList<>();
    private ArrayList<List<String>> inapp = new ArrayList<>();
    private String subContinuationToken;
    private String inappContinuationToken;

    private InAppPurchaseManager() {
        super(null);
    }

    public InAppPurchaseManager(A a)
    {
        super(a);

        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }

            @Override
            public void onServiceConnected(ComponentName name,
                                           IBinder service) {
                mService = IInAppBillingService.Stub.asInterface(service);
                try {
                    // Subscriptions are queried first, then one-time items; an exception in either
                    // query ends the callback, so entries already added remain but the one-time
                    // list may stay empty.
                    Bundle bundle = mService.getPurchases(3, getPackageName(), getMyActivity().getString(R.string.subs), null);
                    if(bundle.getInt(getMyActivity().getString(R.string.RESPONSE_CODE)) == 0)
                    {
                        ArrayList<String> ownedSkus = bundle.getStringArrayList(getMyActivity().getString(R.string.INAPP_PURCHASE_ITEM_LIST));
                        ArrayList<String>  purchaseDataList = bundle.getStringArrayList(getMyActivity().getString(R.string.INAPP_PURCHASE_DATA_LIST));
                        ArrayList<String>  signatureList = bundle.getStringArrayList(getMyActivity().getString(R.string.INAPP_DATA_SIGNATURE_LIST));
                        subContinuationToken = bundle.getString(getMyActivity().getString(R.string.INAPP_CONTINUATION_TOKEN));

                        // The three parallel lists are read at the same index, so the i-th
                        // purchase data, signature and SKU belong to one purchase; the count comes
                        // from the purchase data list, e.g. two owned subscriptions add two
                        // entries.
                        for (int i = 0; i < purchaseDataList.size(); ++i) {
                            String purchaseData = purchaseDataList.get(i);
                            String signature = signatureList.get(i);
                            String sku = ownedSkus.get(i);

                            subs.add(Arrays.asList(purchaseData, signature, sku));
                        }
                    }

                    Bundle ownedItems = mService.getPurchases(3, getPackageName(), getMyActivity().getString(R.string.inapp), null);
                    if(ownedItems.getInt(getMyActivity().getString(R.string.RESPONSE_CODE)) == 0)
                    {
                        ArrayList<String> ownedSkus = ownedItems.getStringArrayList(getMyActivity().getString(R.string.INAPP_PURCHASE_ITEM_LIST));
                        ArrayList<String>  purchaseDataList = ownedItems.getStringArrayList(getMyActivity().getString(R.string.INAPP_PURCHASE_DATA_LIST));
                        ArrayList<String>  signatureList = ownedItems.getStringArrayList(getMyActivity().getString(R.string.INAPP_DATA_SIGNATURE_LIST));
                        inappContinuationToken = ownedItems.getString(getMyActivity().getString(R.string.INAPP_CONTINUATION_TOKEN));

                        for (int i = 0; i < purchaseDataList.size(); ++i) {
                            String purchaseData = purchaseDataList.get(i);
                            String signature = signatureList.get(i);
                            String sku = ownedSkus.get(i);

                            inapp.add(Arrays.asList(purchaseData, signature, sku));
                        }
                    }
                }
                catch (Exception e){}
            }
        };

        // The intent is limited to the billing package so only that service answers, and
        // BIND_AUTO_CREATE starts it if needed; getServiceConnection exposes the connection for
        // unbinding.
        Intent serviceIntent =
                new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        getMyActivity().bindService(serviceIntent, mServiceConn, Context.BIND_AUTO_CREATE);
    }

    /**
     * type 0 (SUBS) maps to "subs"; INAPP (1) or any other value maps to "inapp". The result
     * reaches the activity's onActivityResult with request code 1001.
     */
    public void buy(String sku, int type, String developerPayload)
    {
        String billingType = type == 0 ? "subs" : "inapp";
        try
        {
            Bundle buyIntentBundle = getIInAppBillingService().getBuyIntent(3, getPackageName(), sku, billingType, developerPayload);
            // If the service is not connected yet or the bundle has no BUY_INTENT, the exception
            // is caught and no purchase screen appears.
            PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
            getMyActivity().startIntentSenderForResult(pendingIntent.getIntentSender(),
                    1001, new Intent(), Integer.valueOf(0), Integer.valueOf(0),
                    Integer.valueOf(0));
        }
        catch (Exception e){}
    }

    public ServiceConnection getServiceConnection(){
        return mServiceConn;
    }

    public IInAppBillingService getIInAppBillingService(){
        return mService;
    }

    public ArrayList<List<String>> getSubs(){
        return subs;
    }

    public ArrayList<List<String>> getInapp(){
        return inapp;
    }

    public String getSubContinuationToken() {
        return subContinuationToken;
    }

    public String getInappContinuationToken() {
        return inappContinuationToken;
    }

    private String getPackageName(){
        return getMyActivity().getCurrPackageName();
    }
}
