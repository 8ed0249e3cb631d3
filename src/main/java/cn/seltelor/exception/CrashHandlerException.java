package cn.seltelor.exception;

import android.content.Context;

import cn.seltelor.utils.AppUtil;
import cn.seltelor.utils.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常捕获: an uncaught exception is written as a log file into the crash folder, then handed
 * to the handler that was in place before.
 */
public class CrashHandlerException implements Thread.UncaughtExceptionHandler {

    private static CrashHandlerException instance;

    private final String crashPath;

    private Context context;

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandlerException(String crashPath) {
        this.crashPath = crashPath;
    }

    /**
     * One instance per crash folder: a new folder gives a new instance.
     */
    public static synchronized CrashHandlerException getInstance(String crashPath) {
        if (instance == null || !instance.crashPath.equals(crashPath)) {
            instance = new CrashHandlerException(crashPath);
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // A second init must not make this handler its own predecessor.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        saveCrashLog(thread, ex);
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }

    private void saveCrashLog(Thread thread, Throwable ex) {
        Date now = new Date();
        String name = "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss-SSS", Locale.US).format(now) + ".log";
        FileUtils.makeDirs(crashPath);
        try (PrintWriter writer = new PrintWriter(new FileWriter(new File(crashPath, name)))) {
            writer.println("time: " + now);
            writer.println("version: " + AppUtil.getVersionName(context));
            writer.println("thread: " + thread.getName());
            ex.printStackTrace(writer);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
