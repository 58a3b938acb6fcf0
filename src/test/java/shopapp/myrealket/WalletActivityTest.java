package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.preference.PreferenceManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalletActivityTest {

    private TextView wallet(String phone) {
        Shop.storeUser(RuntimeEnvironment.getApplication(), phone, "");
        return (TextView) Robolectric.buildActivity(WalletActivity.class).setup().get().findViewById(R.id.buttonWallet);
    }

    @Test
    public void showsAndKeepsTheWalletOfTheStoredMobile() throws Exception {
        TextView amount = wallet("9876543210");
        Shop.until(() -> amount.getText().toString().equals("Rs. 250"));
        assertEquals(250, PreferenceManager.getDefaultSharedPreferences(amount.getContext()).getInt("prefwalletamt", 0));
    }

    @Test
    public void anAmountWithPaiseIsShownButNotKeptAsWholeRupees() throws Exception {
        TextView amount = wallet("9123456789");
        Shop.until(() -> amount.getText().toString().equals("Rs. 99.50"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(amount.getContext()).contains("prefwalletamt"));
    }

    @Test
    public void aMobileWithoutAWalletChangesNothing() throws Exception {
        TextView amount = wallet("9000000000");
        Shop.settle();
        assertEquals("Rs. 0", amount.getText().toString());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(amount.getContext()).contains("prefwalletamt"));
    }
}
