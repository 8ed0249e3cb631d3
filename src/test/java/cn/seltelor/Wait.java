package cn.seltelor;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class Wait {

    /** Runs the main looper while background work goes on, until done holds; fails after 30 s. */
    public static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600; i++) {
            shadowOf(getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out");
    }

}
