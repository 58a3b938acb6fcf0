package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopapp.myrealket.models.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void opensHomeAfterThreeSeconds() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        long started = System.currentTimeMillis();
        Shop.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(System.currentTimeMillis() - started >= 2900);
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("", PrefUtils.getlogin(splash));
        assertEquals("0", PrefUtils.geteCat_ID(splash));
        Shop.until(splash::isFinishing);
    }
}
