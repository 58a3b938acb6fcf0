package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OTPActivityTest {

    private OTPActivity request(String from, String phone) {
        OTPActivity screen = Robolectric.buildActivity(OTPActivity.class, new Intent().putExtra("from", from)).setup().get();
        ((EditText) screen.findViewById(R.id.contact)).setText(phone);
        screen.findViewById(R.id.submit).performClick();
        return screen;
    }

    private Intent opened(OTPActivity screen) throws Exception {
        Shop.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReadOTPActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aPhoneNumberGetsAnOtpAndOpensTheOtpScreen() throws Exception {
        OTPActivity screen = request("logout", "9123456789");
        Intent intent = opened(screen);
        assertEquals("9123456789", intent.getStringExtra("phone"));
        assertEquals("logout", intent.getStringExtra("from"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void onlyCartLogoutAndReferArePassedOn() throws Exception {
        assertEquals("cart", opened(request("Cart", "9123456780")).getStringExtra("from"));
        assertFalse(opened(request("home", "9123456781")).hasExtra("from"));
    }

    @Test
    public void aFailedRequestStillOpensTheOtpScreen() throws Exception {
        Shop.via("1", () -> assertEquals("refer", opened(request("refer", "9123456782")).getStringExtra("from")));
    }

    @Test
    public void aReplyThatIsNotJsonKeepsTheScreen() throws Exception {
        Shop.via(System.getProperty("shop.downPort"), () -> {
            OTPActivity screen = request("logout", "9123456783");
            Shop.until(() -> ShadowToast.shownToastCount() == 1);
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertFalse(screen.isFinishing());
        });
    }

    @Test
    public void aMalformedPhoneIsRefused() throws Exception {
        OTPActivity screen = request("logout", "12345");
        Shop.until(() -> "Invalid phone number".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void anEmptyPhoneAsksForOne() {
        OTPActivity screen = request("logout", "  ");
        assertEquals("Enter Phone Number", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
