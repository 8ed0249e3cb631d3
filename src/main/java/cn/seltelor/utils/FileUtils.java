package cn.seltelor.utils;

import java.io.File;

public class FileUtils {

    /**
     * Creates the folder and its missing parents. True when the folder exists afterwards.
     */
    public static boolean makeDirs(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }

}
