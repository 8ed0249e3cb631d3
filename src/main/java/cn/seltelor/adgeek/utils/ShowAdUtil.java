/*
 * Picks ad units from a configured list and shows a banner by trying them as a fallback chain.
 * getUnitModelList filters the list by unit id and ad type and keeps its order. showBanner tries
 * the entries from a given index onward. It moves to the next entry when one is closed, not a
 * banner, from an unknown company, not yet initialised, throws, or fails to load. The first view
 * that loads goes to the callback.
 */
package cn.seltelor.adgeek.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import cn.seltelor.adgeek.AdGeek;
import cn.seltelor.adgeek.Contents;
import cn.seltelor.adgeek.callback.Callback;
import cn.seltelor.adgeek.model.UnitModel;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiBanner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShowAdUtil {


    /**
     * Returns a new list, empty when either key is empty or the source is null; an exception
     * during the scan returns what matched before it.
     */
    public static ArrayList<UnitModel> getUnitModelList(String myUnitId, String adType, ArrayList<UnitModel> unitModelList){
        ArrayList<UnitModel> resultList = new ArrayList<>();
        if(TextUtils.isEmpty(myUnitId) || TextUtils.isEmpty(adType) || unitModelList == null){
            return resultList;
        }
        try{
            for(UnitModel model : unitModelList){
                // Both fields must match, and order is kept, so list order sets the fallback
                // priority when the result is passed to showBanner.
                if(myUnitId.equals(model.getMyUnitId()) && adType.equals(model.getAdType())){
                    resultList.add(model);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return resultList;
    }

    /**
     * Skips recurse at once on the same thread, while load failures re-enter from the ad listener.
     * Example: for a list of a closed unit, an inmobi unit before its init, and an admob banner,
     * indexes 0 and 1 are skipped at once and index 2 loads; if that load fails, index 3 is past
     * the end and the chain stops.
     */
    public static void showBanner(final Context context, final int index, final List<UnitModel> list, final Callback callback) {
        try {
            if (list != null && list.size() > 0) {
                // Past the end the chain stops with only a log line, and the callback gets no
                // failure call.
                if (index >= list.size()) {
                    Log.d(Contents.TAG, "showBanner index >= list size, return!");
                    return;
                }
                final UnitModel model = list.get(index);
                if (!model.isOpen()) {
                    Log.d(Contents.TAG, "showBanner error not open index=" + index);
                    showBanner(context, index + 1, list, callback);
                    return;
                }
                if (!model.getAdType().equals("banner")) {
                    Log.e(Contents.TAG, "showBanner error not banner index=" + index);
                    showBanner(context, index + 1, list, callback);
                    return;
                }
                // Company names are compared exactly, so any other value falls to the final else
                // and is skipped.
                if (model.getCompanyName().equals("admob")) {
                    final AdView adView = new AdView(context);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    adView.setLayoutParams(layoutParams);
                    // SMART_BANNER sizes the ad to the screen width; the view goes to the callback
                    // only from onAdLoaded.
                    adView.setAdSize(AdSize.SMART_BANNER);
                    adView.setAdUnitId(model.getUnitId());
                    AdRequest adRequest = new AdRequest.Builder().build();

                    adView.setAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            Log.d(Contents.TAG, "showBanner onAdFailedToLoad");
                            showBanner(context, index + 1, list, callback);

                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.d(Contents.TAG, "showBanner onAdLoaded");
                            if (callback != null) {
                                callback.onSuccess(adView);
                            }

                        }
                    });
                    adView.loadAd(adRequest);


                } else if (model.getCompanyName().equals("inmobi")) {
                    // An inmobi unit is passed over, not waited for, until AdGeek reports its init
                    // complete.
                    if (!AdGeek.isInMobiInitComplete()) {
                        showBanner(context, index + 1, list, callback);
                    } else {
                        // The unit id must parse as a long; a NumberFormatException lands in the
                        // outer catch, which moves to the next index.
                        final InMobiBanner banner = new InMobiBanner(context, Long.parseLong(model.getUnitId()));
                        banner.setBannerSize(320, 50);
                        banner.setListener(new InMobiBanner.BannerAdListener() {
                            @Override
                            public void onAdLoadSucceeded(InMobiBanner inMobiBanner) {
                                Log.d(Contents.TAG, "showBanner onAdLoadSucceeded");
                                if (callback != null) {
                                    callback.onSuccess(banner);
                                }
                            }

                            @Override
                            public void onAdLoadFailed(InMobiBanner inMobiBanner, InMobiAdRequestStatus inMobiAdRequestStatus) {
                                Log.d(Contents.TAG, "showBanner onAdLoadFailed");
                                showBanner(context, index + 1, list, callback);
                            }

                            // Only load success and failure drive the chain; the other listener
                            // events do nothing.
                            @Override
                            public void onAdDisplayed(InMobiBanner inMobiBanner) {

                            }

                            @Override
                            public void onAdDismissed(InMobiBanner inMobiBanner) {

                            }

                            @Override
                            public void onAdInteraction(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                            }

                            @Override
                            public void onUserLeftApplication(InMobiBanner inMobiBanner) {

                            }

                            @Override
                            public void onAdRewardActionCompleted(InMobiBanner inMobiBanner, Map<Object, Object> map) {

                            }
                        });
                        banner.load();
                    }

                } else {
                    showBanner(context, index + 1, list, callback);
                }
            } else {
                Log.d(Contents.TAG, "showBanner list size is empty, return!");
            }
        } catch (Exception e) {
            // Any exception, such as a null company name or ad type, skips this entry instead of
            // ending the chain.
            e.printStackTrace();
            showBanner(context, index + 1, list, callback);
        }

    }

}
