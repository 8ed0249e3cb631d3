package cn.seltelor.utils;

public class LogUtil {

    private static boolean showLog = true;

    public static void setShowLog(boolean show) {
        showLog = show;
    }

    /**
     * Prints msg to standard output while logging is on.
     */
    public static void showPrint(String msg) {
        if (showLog) {
            System.out.println(msg);
        }
    }

}
