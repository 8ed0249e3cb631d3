/*
 * Stand-in for the Google Mobile Ads banner view (an ad service, not rebuilt here). loadAd fails
 * when no ad unit id is set, else shows a plain labelled block as the ad. Callbacks come on the
 * main looper, as the real SDK's do.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

    /** The ad request's error code for an invalid request. */
    private static final int ERROR_CODE_INVALID_REQUEST = 1;

    private AdSize adSize = AdSize.SMART_BANNER;
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUnitId)) {
                    if (adListener != null) {
                        adListener.onAdFailedToLoad(ERROR_CODE_INVALID_REQUEST);
                    }
                    return;
                }
                TextView label = new TextView(getContext());
                label.setText("AdMob ad " + adUnitId);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(0xFF1565C0);
                label.setGravity(Gravity.CENTER);
                float density = getResources().getDisplayMetrics().density;
                removeAllViews();
                addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (adSize.heightDp * density)));
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

}
