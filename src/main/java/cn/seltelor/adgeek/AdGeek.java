package cn.seltelor.adgeek;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.seltelor.adgeek.api.ServerApi;
import cn.seltelor.adgeek.model.UnitModel;
import cn.seltelor.adgeek.model.UnitModelResp;
import cn.seltelor.adgeek.utils.CacheObjUtil;

import com.inmobi.sdk.InMobiSdk;

import java.util.Iterator;
import java.util.List;

public class AdGeek {

	private static AdGeek mInstance;

	private Context mContext;
	private String mAppId;

	
	private static boolean isInMobiInitComplete=false;
	
	
	private UnitModelResp mResp = null;
	/**
	 * Runs on the thread that created this handler. A FAIL message matches no case but still falls
	 * through to the cache fallback and the broadcast below.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {			
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
				case HandlerCode.SUCCESS:
					if(msg.obj!=null){
						UnitModelResp resp = (UnitModelResp)msg.obj;
						// Only ret 200 replaces the held config and its cache; any other ret
						// leaves both unchanged.
						if(resp.getRet()==200){
							mResp  = resp;
							CacheObjUtil.saveObject(mContext, mResp, Contents.CONFIG_CACHE_NAME);
						}
					}
					break;
			}
			
			// Also reached after a failed query, so ad networks can start from the last cached
			// config.
			if(mResp==null){
				//读取缓存
				mResp = (UnitModelResp)CacheObjUtil.readObject(mContext, Contents.CONFIG_CACHE_NAME);
			}
			
			// init 
			initAdCompanys(mContext,mResp);
			
			// send a broadcast 
			Intent intent = new Intent();
			// AdGeekBanner instances reload their ad from the cache when they receive this action.
			intent.setAction(Contents.CONFIG_REFRESH);
			mContext.sendBroadcast(intent);
			return false;
		}
	});
	
	
	public static void initAdCompanys(Context context,UnitModelResp resp){
		if(resp!=null){
			// InMobi is initialised at most once per process. The flag is set only after a
			// non-empty app id is found.
			if(!isInMobiInitComplete){
				String appId = getAppId("inmobi",resp.getUnits());
				if(!TextUtils.isEmpty(appId)){
					InMobiSdk.init(context, appId); 
					InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
					
					isInMobiInitComplete=true;
				}
			}
		}
	}

	private static String getAppId(String companyName,List<UnitModel> list){
		if(list!=null){
			try{
				Iterator<UnitModel> iterator = list.iterator();
				while(iterator.hasNext()){
					UnitModel item = iterator.next();
					// The first matching entry wins. A null company name throws, is caught, and
					// yields "".
					if(item.getCompanyName().equals(companyName)){
						return item.getAppId();
					}
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return "";
	}
	
	private AdGeek(Context context, String appId) {
		mContext = context;
		mAppId = appId;
	}

	/**
	 * init and start download config
	 * @param context
	 */
	public final static void init(Context context, String appId) {
		// Later calls keep the first context and app id but still fetch the config again.
		if (mInstance == null) {
			mInstance = new AdGeek(context, appId);
		}

		mInstance.loadConfig();
		
		// Starts ad networks from the previous run's cache without waiting for the server reply.
		UnitModelResp resp = (UnitModelResp)CacheObjUtil.readObject(context, Contents.CONFIG_CACHE_NAME);
		if(resp!=null){			
			
			// init
			initAdCompanys(context,resp);
		}
	}

	/**
	 * Loading config from server
	 */
	public void loadConfig() {
		if (TextUtils.isEmpty(mAppId)) {
			Log.e(Contents.TAG, "error appId is empty!");
		} else {
			ServerApi.queryUnits(mHandler, mAppId);
		}
	}

	public static AdGeek getInstance() {
		return mInstance;
	}

	public static boolean isInMobiInitComplete() {
		return isInMobiInitComplete;
	}

}
