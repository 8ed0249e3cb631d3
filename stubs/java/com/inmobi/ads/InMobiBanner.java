/*
 * Stand-in for the InMobi SDK's banner view (an ad service, not rebuilt here). load fails before
 * InMobiSdk.init or for a placement id below 1, else shows a plain labelled block as the ad.
 * Callbacks come on the main looper, as the real SDK's do.
 */
package com.inmobi.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

public class InMobiBanner extends FrameLayout {

    public interface BannerAdListener {
        void onAdLoadSucceeded(InMobiBanner inMobiBanner);

        void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus);

        /**
         * This stub only ever calls onAdLoadSucceeded and onAdLoadFailed, while the InMobi SDK
         * also calls the others as the user interacts with the ad.
         */
        void onAdDisplayed(InMobiBanner inMobiBanner);

        void onAdDismissed(InMobiBanner inMobiBanner);

        void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map);

        void onUserLeftApplication(InMobiBanner inMobiBanner);

        void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map);
    }

    private final long placementId;
    private int widthDp;
    private int heightDp;
    private BannerAdListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
        this.placementId = placementId;
    }

    public void setBannerSize(int widthDp, int heightDp) {
        this.widthDp = widthDp;
        this.heightDp = heightDp;
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!InMobiSdk.isInitialized() || placementId < 1) {
                    if (listener != null) {
                        // The failure status here carries no code or message, unlike the InMobi
                        // SDK's, which reports a status code and message.
                        listener.onAdLoadFailed(InMobiBanner.this, new InMobiAdRequestStatus());
                    }
                    return;
                }
                TextView label = new TextView(getContext());
                label.setText("InMobi ad " + placementId);
                label.setTextColor(Color.WHITE);
                label.setBackgroundColor(0xFF2E7D32);
                label.setGravity(Gravity.CENTER);
                float density = getResources().getDisplayMetrics().density;
                removeAllViews();
                addView(label, new LayoutParams((int) (widthDp * density), (int) (heightDp * density)));
                if (listener != null) {
                    listener.onAdLoadSucceeded(InMobiBanner.this);
                }
            }
        });
    }

}
