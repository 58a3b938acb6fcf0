package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import shopapp.myrealket.models.PrefUtils;

@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest {

    private SignUpActivity fill(Intent intent, String name, String email, String password) {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.name)).setText(name);
        ((EditText) screen.findViewById(R.id.email)).setText(email);
        ((EditText) screen.findViewById(R.id.password)).setText(password);
        screen.findViewById(R.id.signUp).performClick();
        return screen;
    }

    @Test
    public void signUpStoresTheUserAndOpensHome() throws Exception {
        SignUpActivity screen = fill(null, "Ravi", "ravi@mail.example", "secret1");
        Shop.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(NavigationActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ravi", PrefUtils.getfname(screen));
        assertEquals("ravi@mail.example", PrefUtils.getemail(screen));
        assertEquals("0", PrefUtils.getlogin(screen));
    }

    @Test
    public void signUpFromTheCartGoesOnToCheckout() throws Exception {
        SignUpActivity screen = fill(new Intent().putExtra("from", "cart"), "Mira", "mira@mail.example", "secret2");
        Shop.until(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals(CheckoutActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRegisteredEmailIsRefused() throws Exception {
        SignUpActivity screen = fill(null, "Guest", "guest@mail.example", "other");
        Shop.until(() -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(PrefUtils.getUser(screen));
    }

    @Test
    public void aReplyThatIsNotJsonSignsNobodyUp() throws Exception {
        Shop.via(System.getProperty("shop.downPort"), () -> {
            SignUpActivity screen = fill(null, "Ravi", "ravi@mail.example", "secret1");
            Shop.until(() -> ShadowToast.shownToastCount() == 1);
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertNull(PrefUtils.getUser(screen));
        });
    }

    @Test
    public void emptyEmailOrPasswordAsksForTheDetails() {
        SignUpActivity screen = fill(null, "Ravi", "", "secret1");
        assertEquals("Invalid Email Address", ((EditText) screen.findViewById(R.id.email)).getError().toString());
        assertEquals("Fill the details", ShadowToast.getTextOfLatestToast());
        screen = fill(null, "Ravi", "ravi@mail.example", "");
        assertNull(((EditText) screen.findViewById(R.id.email)).getError());
        assertEquals("Fill the details", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signInOpensLogin() {
        SignUpActivity screen = Robolectric.buildActivity(SignUpActivity.class).setup().get();
        screen.findViewById(R.id.signIn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
