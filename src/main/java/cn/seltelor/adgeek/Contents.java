package cn.seltelor.adgeek;

public class Contents {
	public static final String TAG = "adgeek";
	
	/**
	 * Broadcast sent every time AdGeek's handler processes a query result.
	 */
	public static final String CONFIG_REFRESH = "cn.seltelor.adgeek.CONFIG_REFRESH";
	
	/**
	 * Cache key of the UnitModelResp read by AdGeek and AdGeekBanner.
	 */
	public static final String CONFIG_CACHE_NAME = "config_adgeek_cache";

	public static final String BASE_URL="https://adgeek-config.adnet.example/config/";

}
