package cn.seltelor.hashtexttool.api;

/**
 * 服务器地址
 */
public class Urls {

    public static final String HOST = "https://hashtexttool.example/";

    /**
     * 版本文件, 相对于 HOST
     */
    public static final String version_android = "version/android.json";

}
