/*
 * Stores one Serializable object in a private app file with Java serialization and reads it back,
 * returning false or null instead of throwing when anything fails. saveObject writes the file that
 * readObject later restores. readObject first checks that the file exists through
 * isExistDataCache, and it deletes the file when the stored class no longer matches.
 */
package cn.seltelor.adgeek.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class CacheObjUtil {

    /**
     * Returns true only after writeObject and flush both succeed; MODE_PRIVATE replaces any
     * earlier content of the same file.
     */
    public static boolean saveObject(Context context, Serializable ser, String file) {
        boolean saved = false;
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(ser);
            oos.flush();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Each close has its own try, so a null stream left by a failed open, or a failing
            // close, cannot change the result.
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

    public static Serializable readObject(Context context, String file) {
        // A missing file returns null without opening a stream.
        if (!isExistDataCache(context, file)) {return null;}
        Serializable ser = null;
        FileInputStream fis = null;
        ObjectInputStream ois = null;
        try {
            fis = context.openFileInput(file);
            ois = new ObjectInputStream(fis);
            // Any read or cast failure leaves ser null, and callers must cast the result back to
            // the type they saved.
            ser = (Serializable) ois.readObject();
        } catch (FileNotFoundException e) {
        } catch (Exception e) {
            e.printStackTrace();
            // a cache written by an incompatible class version is dropped
            if (e instanceof InvalidClassException) {
                File data = context.getFileStreamPath(file);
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


    /**
     * Any exception while resolving the name counts as no cache.
     */
    private static boolean isExistDataCache(Context context, String cachefile) {
        try {
            return context.getFileStreamPath(cachefile).exists();
        } catch (Exception e) {
            return false;
        }
    }
}
