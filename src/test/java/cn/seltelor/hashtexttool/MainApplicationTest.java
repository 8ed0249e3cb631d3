package cn.seltelor.hashtexttool;

import cn.seltelor.hashtexttool.common.Contents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationTest {

    private final MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startMakesFoldersAndLogsCrashes() throws Exception {
        for (String path : new String[]{Contents.ROOT_PATH, Contents.CRASH_PATH, Contents.IMG_PATH, Contents.CACHE_PATH_IMG}) {
            assertTrue(path, new File(path).isDirectory());
        }
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        File[] logs = new File(Contents.CRASH_PATH).listFiles();
        assertEquals(1, logs.length);
        String log = new String(Files.readAllBytes(logs[0].toPath()));
        assertTrue(log, log.contains("version: 1.0") && log.contains("java.lang.IllegalStateException: boom"));
    }

    @Test
    public void savedObjectIsReadBack() {
        assertNull(app.readObject("list"));
        assertTrue(app.saveObject(new ArrayList<>(Arrays.asList("a", "b")), "list"));
        assertEquals(Arrays.asList("a", "b"), app.readObject("list"));
    }

}
