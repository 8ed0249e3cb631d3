package cn.seltelor.adgeek.callback;

import android.view.View;

/**
 * Reports a banner load. onSuccess receives the view that gets added to the layout.
 */
public interface Callback {
	public void onSuccess(View adView);
	
	public void onFail();
}
