/*
 * Stand-in for the InMobi SDK's entry point (an ad service, not rebuilt here): init records the
 * account id, which InMobiBanner needs before it loads.
 */
package com.inmobi.sdk;

import android.content.Context;

public class InMobiSdk {

    public enum LogLevel {
        DEBUG
    }

    private static String accountId;

    public static void init(Context context, String accountId) {
        InMobiSdk.accountId = accountId;
    }

    public static void setLogLevel(LogLevel logLevel) {
    }

    public static boolean isInitialized() {
        return accountId != null;
    }

}
