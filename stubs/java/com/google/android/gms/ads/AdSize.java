/*
 * Stand-in for the Google Mobile Ads banner size (an ad service, not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdSize {

    /**
     * The screen's width, 50 dp high.
     */
    public static final AdSize SMART_BANNER = new AdSize(50);

    final int heightDp;

    private AdSize(int heightDp) {
        this.heightDp = heightDp;
    }

}
