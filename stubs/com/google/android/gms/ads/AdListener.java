/*
 * Stand-in for the ad listener of the Google Mobile Ads library (com.google.android.gms.ads),
 * which is not served to this build. Callbacks do nothing unless overridden; AdView only ever
 * calls onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLoaded() {
    }
}
