package shopapp.myrealket;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PolicyActivityTest {

    private static String tab(PolicyActivity screen, Class<? extends Fragment> tab, int view) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return ((TextView) fragment.getView().findViewById(view)).getText().toString();
            }
        }
        return "";
    }

    @Test
    public void eachTabShowsItsPolicy() throws Exception {
        PolicyActivity screen = Robolectric.buildActivity(PolicyActivity.class).setup().get();
        assertEquals("Refund & Cancellation", ((TabLayout) screen.findViewById(R.id.tabs)).getTabAt(2).getText());
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(3);
        Shop.until(() -> !tab(screen, TabDeliveryAndShipping.class, R.id.textViewText).isEmpty()
                && !tab(screen, TabPrivacyPolicy.class, R.id.textViewText).isEmpty()
                && !tab(screen, TabRefundAndCancellation.class, R.id.textViewText).isEmpty()
                && !tab(screen, TabTermAndCondition.class, R.id.textViewText).isEmpty());
        assertEquals("Delivery & Shipping", tab(screen, TabDeliveryAndShipping.class, R.id.textViewTitle));
        assertEquals("Delivered within 2-3 working days, free above 500.",
                tab(screen, TabDeliveryAndShipping.class, R.id.textViewText));
        assertEquals("Your details are only used to deliver your orders.",
                tab(screen, TabPrivacyPolicy.class, R.id.textViewText));
        assertEquals("Wrong or damaged items are refunded within 7 days.",
                tab(screen, TabRefundAndCancellation.class, R.id.textViewText));
        assertEquals("Terms By ordering you accept our terms of sale.",
                tab(screen, TabTermAndCondition.class, R.id.textViewText));
    }

    @Test
    public void aShopWithoutPoliciesShowsItsMessage() throws Exception {
        Shop.via(System.getProperty("shop.emptyPort"), () -> {
            Robolectric.buildActivity(PolicyActivity.class).setup();
            Shop.until(() -> "No policies published".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    /** Hands a held call on to the shop at the given port, and its answer back. */
    private static void pass(Socket call, int port) throws IOException {
        try (Socket shop = new Socket("127.0.0.1", port)) {
            new Thread(() -> {
                try {
                    call.getInputStream().transferTo(shop.getOutputStream());
                } catch (IOException closed) {
                }
            }).start();
            shop.getInputStream().transferTo(call.getOutputStream());
            call.close();
        }
    }

    @Test
    public void aRefusalThatArrivesAfterLeavingStillShowsItsMessage() throws Exception {
        try (ServerSocket held = new ServerSocket(0, 2, InetAddress.getByName("127.0.0.1"))) {
            Shop.via(String.valueOf(held.getLocalPort()), () -> {
                Robolectric.buildActivity(PolicyActivity.class).setup().pause().stop().destroy();
                for (int tab = 0; tab < 2; tab++) {
                    pass(held.accept(), Integer.getInteger("shop.emptyPort"));
                }
                Shop.until(() -> ShadowToast.shownToastCount() == 2);
                assertEquals("No policies published", ShadowToast.getTextOfLatestToast());
            });
        }
    }
}
