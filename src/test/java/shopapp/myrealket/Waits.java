package shopapp.myrealket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/** The app's calls are answered on Retrofit's threads and posted back to the main looper. */
final class Waits {

    /** Runs the main looper until the condition holds, for up to 15 seconds. */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main looper for a while, for calls whose answer leaves the screen unchanged. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 2000;
        until(() -> System.currentTimeMillis() > end);
    }
}
