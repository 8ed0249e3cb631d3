package cn.seltelor.utils;

import android.os.Environment;

public class StorageUtil {

    /**
     * True when external storage is mounted and writable.
     */
    public static boolean externalMemoryAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

}
