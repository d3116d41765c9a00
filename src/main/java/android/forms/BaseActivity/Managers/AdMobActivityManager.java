/*
 * Runs the activity's banner slot: it shows either a Google Mobile Ads banner or a local alternate
 * image, and can hide the whole slot for good. setupAd is the entry point. It calls setupViews to
 * look up the container, the alternate image and the wrapper, and then picks displayAd or
 * displayAltAd. Every view change is posted to the UI thread through runOnUiThread. The
 * neverShowAd flag is shared by all paths, and once killAd has run, every later call only hides
 * the slot.
 */
package android.forms.BaseActivity.Managers;

import android.forms.BaseActivity.BaseActivity;
import android.forms.Manager.ActivityManager;
import android.forms.R;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

@SuppressWarnings("ConstantConditions")
public abstract class AdMobActivityManager<A extends BaseActivity> extends ActivityManager<A> {
    private AdView adView;
    private ImageView alternateAd;
    private LinearLayout adContainer;
    private LinearLayout adWrapper;

    /**
     * Only killAd sets this, and nothing clears it, so once ads are turned off they stay off for
     * the life of this manager.
     */
    private boolean neverShowAd = false;

    private AdMobActivityManager() {
        super(null);
    }

    public AdMobActivityManager(A myActivity) {
        super(myActivity);
    }

    /**
     * Views are looked up again on every call, so the fields follow the activity's current layout;
     * with no activity the fields keep their old values.
     */
    public void setupViews() {
        if (getMyActivity() == null) {
            return;
        }
        alternateAd = (ImageView) getMyActivity().findViewById(R.id.adAlt);
        adContainer = (LinearLayout) getMyActivity().findViewById(R.id.ad);
        adWrapper = (LinearLayout) getMyActivity().findViewById(R.id.adWrapper);
    }

    public void setupAd(boolean isLive, final String adID, final String[] testDeviceList) {
        // Any entry in the subscription list turns ads off for good through killAd, before any
        // view is touched.
        if (neverShowAd || getMyActivity().getInAppPurchaseManager().getSubs().size() > 0) {
            killAd();
            return;
        }

        setupViews();

        // A non-empty container means an ad or image is already in place, so a repeated setupAd
        // adds no second AdView.
        if (adContainer.getChildCount() != 0) {
            return;
        }
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.removeAllViews();
            }
        });

        // wait until the UI thread has emptied the container
        while (adContainer.getChildCount() > 0) {

        }
        // isLive chooses the network banner; otherwise the alternate image is shown and no ad
        // request is built.
        if (isLive)
            displayAd(adID, testDeviceList);
        else
            displayAltAd();

        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adWrapper != null) {
                    adWrapper.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void displayAd(final String adID, final String[] testDeviceList) {
        if (neverShowAd) {
            killAd();
            return;
        }
        // A new standard-size banner on a white background is built for each call and stored in
        // adView.
        adView = new AdView(getMyActivity());
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(adID);
        adView.setBackground(getMyActivity().getResources().getDrawable(android.R.color.white));

        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.addView(adView, params);
            }
        });


        // wait until the UI thread has added the ad view
        while (adContainer.getChildCount() == 0) {

        }
        // adView can become null if displayAltAd has run on the UI thread in the meantime; in that
        // case the request is dropped and a toast is shown.
        if (adView == null) {
            getMyActivity().getPopupActivityManager().sendToastMessage("Fail to find adView");
            return;
        }

        AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
        // The test device list is optional; a null list builds a plain request.
        if (testDeviceList != null) {
            for (String deviceID : testDeviceList) {
                adRequestBuilder.addTestDevice(deviceID);
            }
        }
        final AdRequest adRequest = adRequestBuilder.build();
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adView == null) {
                    return;
                }
                adView.setVisibility(View.VISIBLE);
                adContainer.setVisibility(View.VISIBLE);
                alternateAd.setVisibility(View.GONE);
                adView.loadAd(adRequest);
                // On a load failure the code falls back to the alternate image, which empties the
                // container and sets adView to null.
                adView.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        super.onAdFailedToLoad(errorCode);
                        displayAltAd();
                        System.out.println("Fail to load ad :" + errorCode);
                    }
                });
            }
        });

    }

    /**
     * Hides the ad container, shows the alternate image and drops the AdView reference; a click on
     * the image goes to the subclass hook.
     */
    private void displayAltAd() {
        if (neverShowAd) {
            killAd();
            return;
        }
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adContainer.removeAllViews();
                adContainer.setVisibility(View.GONE);
                alternateAd.setVisibility(View.VISIBLE);
                adView = null;
            }
        });
        alternateAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alternateAdOnClickListener();
            }
        });
    }

    public abstract void alternateAdOnClickListener();

    /**
     * The flag is set only after displayAltAd has run. If it were set first, displayAltAd would
     * see it, return into killAd, and the alternate image would never be shown. A second killAd
     * only hides the wrapper.
     */
    public void killAd() {
        setupViews();
        if (!neverShowAd) {
            displayAltAd();
        }
        neverShowAd = true;
        getMyActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adWrapper.setVisibility(View.GONE);
            }
        });
    }

}
