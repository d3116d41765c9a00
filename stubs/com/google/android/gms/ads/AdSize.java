/*
 * Stand-in for the ad size class of the Google Mobile Ads library (com.google.android.gms.ads),
 * which is not served to this build. Only the standard 320x50 dp banner size is provided.
 */
package com.google.android.gms.ads;

public final class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
