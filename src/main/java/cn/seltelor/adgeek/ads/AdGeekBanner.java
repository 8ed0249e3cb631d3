package cn.seltelor.adgeek.ads;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.seltelor.adgeek.Contents;
import cn.seltelor.adgeek.R;
import cn.seltelor.adgeek.callback.Callback;
import cn.seltelor.adgeek.model.UnitModel;
import cn.seltelor.adgeek.model.UnitModelResp;
import cn.seltelor.adgeek.utils.CacheObjUtil;
import cn.seltelor.adgeek.utils.ShowAdUtil;

import java.util.List;

/**
 * Banner view showing an ad chosen from the cached units matching its unit id and the type
 * "banner".
 */
public class AdGeekBanner extends LinearLayout {

	private Context mContext;

	
	private String mUnitId;
	
	private boolean isAdSuccess = false;
	
	private Handler mHandler = new Handler();
	private int retryNum = 0;
	
	public AdGeekBanner(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		
		init(attrs, defStyle);
	}

	public AdGeekBanner(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		
		init(attrs, 0);
	}

	public AdGeekBanner(Context context) {
		super(context);
		mContext = context;
		
		init(null, 0);
	}
	
	private BroadcastReceiver mReceiver;
	
	private void init(AttributeSet attrs, int defStyle) {
		// Load attributes
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.AdGeekBanner, defStyle, 0);
		
		// Null when the attribute is absent. setUnitId only affects later loads, not the ad
		// already shown.
		mUnitId = a.getString(R.styleable.AdGeekBanner_unitId);
		a.recycle();
		

		
		mReceiver = new BroadcastReceiver() {			
			@Override
			public void onReceive(Context context, Intent intent) {
				if(intent!=null && intent.getAction()!=null){
					if(intent.getAction().equals(Contents.CONFIG_REFRESH)){
						Log.d(Contents.TAG, "onReceive CONFIG_REFRESH");
						
						showAds(true);
					}
				}
			}
		};
		
		
		// Registered here and unregistered in onPause, or when the view leaves its window.
		mContext.registerReceiver(mReceiver, new IntentFilter(Contents.CONFIG_REFRESH));
		
		
		// The first attempt uses whatever config is cached. Retries start 5 seconds later.
		showAds(false);
		mHandler.postDelayed(retryRunnable, 5000);
	}
	
	
	public void onPause(){
		try{
			if(mReceiver!=null){
				// A second unregister throws IllegalArgumentException, which is swallowed below.
				mContext.unregisterReceiver(mReceiver);
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		onPause();
	}

	/**
	 * is refresh
	 * 
	 * @param isRefresh
	 */
	private void showAds(final boolean isRefresh) {
		UnitModelResp resp = (UnitModelResp) CacheObjUtil.readObject(mContext,
				Contents.CONFIG_CACHE_NAME);
		
		if (resp != null){
			List<UnitModel> list = ShowAdUtil.getUnitModelList(mUnitId, "banner",
					resp.getUnits());
			
			ShowAdUtil.showBanner(mContext, 0,list, new Callback() {
				@Override
				public void onSuccess(View adView) {
					Log.d(Contents.TAG, "onSuccess adView="+adView);
					
					// A refresh replaces the current ad. The initial load and retries add a view
					// only while no ad has loaded.
					if (isRefresh) {
						isAdSuccess = true;
						
						removeAllViews();
						addView(adView);
					} else if (!isAdSuccess) {
						isAdSuccess = true;
						addView(adView);
					}
				}
				
				@Override
				public void onFail() {
				}
			});
		}
	}
	
	private Runnable retryRunnable = new Runnable() {
		
		@Override
		public void run() {
			// Stops on success or after 5 retries, giving at most 6 attempts; the last one runs
			// about 25 seconds after init.
			if (isAdSuccess) {
				
				mHandler.removeCallbacks(this);
			} else if (retryNum >= 5) {
				
				mHandler.removeCallbacks(this);
			} else {
				// Try again
				retryNum++;
				showAds(false);
				
				// 5 second later to try again
				mHandler.postDelayed(this, 5000);
			}
		}
	};
	

	public String getUnitId() {
		return mUnitId;
	}

	public void setUnitId(String unitId) {
		mUnitId = unitId;
	}
	
	
}
