/*
 * Application entry point that, at process start, sets up storage folders, crash capture and the
 * ad library. It also offers a static instance and caching of objects in private files. onCreate
 * runs init first because catchException needs the crash folder path that init sets. saveObject
 * and readObject store Serializable objects in the app's private files, and readObject deletes a
 * file whose stored class no longer matches.
 */
package cn.seltelor.hashtexttool;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.multidex.MultiDex;

import cn.seltelor.adgeek.AdGeek;
import cn.seltelor.exception.CrashHandlerException;
import cn.seltelor.hashtexttool.common.Contents;
import cn.seltelor.utils.FileUtils;
import cn.seltelor.utils.LogUtil;
import cn.seltelor.utils.StorageUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import org.xutils.x;

public class MainApplication extends Application {
    /**
     * Assigned in onCreate, so getInstance returns null until the platform has created the
     * application.
     */
    private static MainApplication mInstance = null;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        init();
        // Must follow init, which sets the CRASH_PATH this handler is given.
        catchException();
        AdGeek.init(this, "hashtexttool");
        LogUtil.setShowLog(false);
        LogUtil.showPrint("MainApplication onCreate");
        
    }


    private void init() {
        x.Ext.init(this);
        x.Ext.setDebug(false);

        // The root is on external storage when that is available, otherwise under the internal
        // files folder; either way it ends with a separator, so subfolder names are appended
        // directly.
        if (StorageUtil.externalMemoryAvailable()) {
            Contents.ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "HashTextTool" + File.separator;
        } else {
            Contents.ROOT_PATH = getFilesDir().getAbsolutePath() + File.separator + "HashTextTool" + File.separator;
        }

        Contents.CRASH_PATH = Contents.ROOT_PATH + "error/";
        Contents.IMG_PATH = Contents.ROOT_PATH + "img/";

        FileUtils.makeDirs(Contents.ROOT_PATH);
        FileUtils.makeDirs(Contents.CRASH_PATH);
        FileUtils.makeDirs(Contents.IMG_PATH);

        // The cache folder is always internal, whichever root was chosen.
        Contents.CACHE_PATH = getCacheDir().getAbsolutePath() + File.separator;
        Contents.CACHE_PATH_IMG = Contents.CACHE_PATH + "img/";
        FileUtils.makeDirs(Contents.CACHE_PATH_IMG);

        initImageLoader(getApplicationContext());
    }

    public void initImageLoader(Context context) {


    }


    private void catchException() {
        CrashHandlerException.getInstance(Contents.CRASH_PATH).init(getApplicationContext());
    }

    public static MainApplication getInstance() {
        return mInstance;
    }


    /**
     * Exceptions from resolving the name are not caught here, so they reach the caller of
     * readObject.
     */
    private boolean isExistDataCache(String cachefile) {
        return getFileStreamPath(cachefile).exists();
    }

    /**
     * Returns true only after the write and flush succeed; a null stream or a failing close in
     * finally is ignored.
     */
    public boolean saveObject(Serializable ser, String file) {
        boolean saved = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                oos.close();
            } catch (Exception e) {
            }
            try {
                fos.close();
            } catch (Exception e) {
            }
        }
        return saved;
    }


    public Serializable readObject(String file) {
        // Returns null for a missing file, a failed read, or an incompatible cache that was just
        // deleted.
        if (!isExistDataCache(file)) {return null;}
        Serializable ser = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = openFileInput(file);
            ois = new ObjectInputStream(fis);
            ser = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // a cache written by an incompatible class version is dropped
            if (e instanceof InvalidClassException) {
                File data = getFileStreamPath(file);
                data.delete();
            }
        } finally {
            try {
                ois.close();
            } catch (Exception e) {
            }
            try {
                fis.close();
            } catch (Exception e1) {
            }
        }
        return ser;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so classes in secondary dex files can load before
        // onCreate runs.
        MultiDex.install(this);
    }
}
