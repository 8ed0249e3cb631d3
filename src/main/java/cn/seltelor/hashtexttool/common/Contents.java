package cn.seltelor.hashtexttool.common;

import cn.seltelor.hashtexttool.api.Urls;

/**
 * Paths set by MainApplication at start, and fixed addresses.
 */
public class Contents {

    public static String ROOT_PATH;

    public static String CRASH_PATH;

    public static String IMG_PATH;

    public static String CACHE_PATH;

    public static String CACHE_PATH_IMG;

    public static final String WEBSITE_URL = Urls.HOST;

}
