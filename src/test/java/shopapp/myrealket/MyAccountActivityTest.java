/*
 * Stores a user and opens the account screen. It checks that filled details appear, that an
 * unfilled row is hidden and that back opens home.
 */
package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest {

    @Test
    public void showsTheStoredDetailsThatAreFilledAndGoesBackHome() {
        // The phone comes from the second argument; the name and email checked below come from
        // what Shop.storeUser stores with it.
        Shop.storeUser(RuntimeEnvironment.getApplication(), "9123456789", "");
        MyAccountActivity screen = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        assertEquals("Asha", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("asha@mail.example", ((TextView) screen.findViewById(R.id.email)).getText().toString());
        assertEquals("9123456789", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        // Visibility is set row by row, so the phone row stays shown while the address row is
        // gone.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layoutPhone).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.layoutAddress).getVisibility());

        screen.findViewById(R.id.back).performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), home.getComponent().getClassName());
        // Back must start NavigationActivity with an id extra of "0", not just finish.
        assertEquals("0", home.getStringExtra("id"));
    }
}
