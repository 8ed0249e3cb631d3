/*
 * Stand-in for the update checker of the com.qikecn update library, which no registry serves.
 * It fetches the version file (versionCode, versionName, url), compares its versionCode with the
 * installed one and reports through Callback; a newer version's download is left to the browser.
 */
package com.qikecn.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class UpdateHttpUtil {

    public interface Callback {
        void onStart();

        void onSuccess(String msg, boolean canUpdate);

        void onFail(String msg);
    }

    /**
     * onStart runs on the caller's thread, the other callbacks on the main thread; callback may
     * be null. With showDialog and a newer version, a dialog offers its download.
     */
    public static void checkNewVersion(final Context context, final String url, final boolean showDialog,
                                       String downloadDir, String ignoredVersion, final Callback callback) {
        if (callback != null) {
            callback.onStart();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject version = new JSONObject(get(url));
                    int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
                    final boolean canUpdate = version.getInt("versionCode") > installed;
                    final String name = version.getString("versionName");
                    final String apkUrl = version.getString("url");
                    final String msg = canUpdate ? "New version " + name + " is available" : "This is the latest version";
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (showDialog && canUpdate) {
                                showUpdateDialog(context, msg, apkUrl);
                            }
                            if (callback != null) {
                                callback.onSuccess(msg, canUpdate);
                            }
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onFail(e.toString());
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private static String get(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new Exception("HTTP " + conn.getResponseCode());
            }
            try (InputStream in = conn.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }

    private static void showUpdateDialog(final Context context, String msg, final String apkUrl) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(msg)
                .setPositiveButton("Download", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(apkUrl)));
                    }
                })
                .setNegativeButton("Later", null)
                .show();
    }

}
