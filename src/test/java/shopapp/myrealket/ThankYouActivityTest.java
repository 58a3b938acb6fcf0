package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapp.myrealket.models.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class ThankYouActivityTest {

    @Test
    public void clearsTheCartAndContinuesShopping() {
        Shop.storeCart(RuntimeEnvironment.getApplication());
        ThankYouActivity screen = Robolectric.buildActivity(ThankYouActivity.class).setup().get();
        assertNull(PrefUtils.getCartList(screen));
        screen.findViewById(R.id.shoping).performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
