package cn.seltelor.adgeek.api;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.seltelor.adgeek.Contents;
import cn.seltelor.adgeek.HandlerCode;
import cn.seltelor.adgeek.model.UnitModelResp;
import cn.seltelor.adgeek.utils.HttpClientUtil;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ServerApi {
	/**
	 * One shared pool of five threads. Requests run off the caller's thread and report back
	 * through the handler.
	 */
	private static ExecutorService service = Executors.newFixedThreadPool(5);

	public static void queryUnits(final Handler handler, final String appId) {
		service.submit(new Runnable() {

			@Override
			public void run() {
				try {
					//Get json string from server by appId
					String result = HttpClientUtil.simpleHttpGet(Contents.BASE_URL+appId+".json?timestamp="+System.currentTimeMillis());

					Log.d(Contents.TAG, result);

					// An empty body sends no message, so no refresh broadcast follows. Invalid
					// JSON throws and ends in a FAIL message.
					if (!TextUtils.isEmpty(result)) {
						JSONObject jsonObject = new JSONObject(result);
						UnitModelResp resp = UnitModelResp
								.objFromJSON(jsonObject);
						if (resp != null) {
							Message msg = handler.obtainMessage();
							msg.what = HandlerCode.SUCCESS;
							msg.obj = resp;
							msg.sendToTarget();
						} else {
							Log.e(Contents.TAG, "resp is null");
						}
					} else {
						Log.e(Contents.TAG, "result string is null");
					}
				} catch(Exception e){
					Log.e(Contents.TAG, "Exception:"+e.getClass().getName());

					// The handler still gets a message here, so the cached config can be applied.
					Message msg = handler.obtainMessage();
					msg.what = HandlerCode.FAIL;
					msg.obj = "Exception:"+e.getClass().getName();
					msg.sendToTarget();
				}
			}
		});

	}

}
