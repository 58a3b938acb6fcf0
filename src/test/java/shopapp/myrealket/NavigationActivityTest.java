/*
 * Drives the home screen under Robolectric against the shop server that the JVM proxy settings
 * point to. Categories, products, the slider and the user all arrive through callbacks, so start
 * and the tests poll with Shop.until instead of asserting right after setup. JUnit makes a new
 * instance for each test, so the controller field is fresh every time, and pause, resume or
 * destroy act only on that test's activity. The last two tests route calls to the server on
 * shop.downPort or remove the network, and check that home then stays empty.
 */
package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import shopapp.myrealket.Singleton.Constants;

import shopapp.myrealket.models.PrefUtils;
import shopapp.myrealket.models.Product;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    /**
     * Tests that drive the lifecycle must keep using this controller; building a second activity
     * would leave them pausing the wrong one.
     */
    private final ActivityController<NavigationActivity> controller = Robolectric.buildActivity(NavigationActivity.class);

    private NavigationActivity start() throws Exception {
        NavigationActivity home = controller.setup().get();
        // Waits only for the grid; the stored user arrives separately and is awaited on its own
        // where a test needs it.
        Shop.until(() -> grid(home).getAdapter() != null);
        return home;
    }

    private static String text(NavigationActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    private static GridView grid(NavigationActivity home) {
        return (GridView) home.findViewById(R.id.expandable_listview);
    }

    @Test
    public void homeLogsInAndFillsCategoriesAndProducts() throws Exception {
        NavigationActivity home = start();
        Shop.until(() -> PrefUtils.getUser(home) != null);
        // A guest login stores the first name Guest and the login flag "0".
        assertEquals("Guest", PrefUtils.getfname(home));
        assertEquals("0", PrefUtils.getlogin(home));
        ListView categories = (ListView) home.findViewById(R.id.cat_listview);
        // The shop's first page gives three categories and four products, and loadmore stays
        // visible because more products remain.
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Fruits & Vegetables", categories.getAdapter().getItem(0).toString());
        assertEquals(4, grid(home).getAdapter().getCount());
        assertEquals("Red Apples", ((Product) grid(home).getAdapter().getItem(0)).getName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loadmore).getVisibility());
        // The cart count reads 0 while nothing is stored under cart_list.
        assertEquals("0", text(home, R.id.count));
        // Still reads Login although a user is stored; after a pause and resume the same row reads
        // Logout, as loginThenLogoutFromTheDrawer checks.
        assertEquals("Login", text(home, R.id.loginLogout));
    }

    @Test
    public void loadMoreGrowsTheGridUntilAllProductsShow() throws Exception {
        NavigationActivity home = start();
        View loadMore = home.findViewById(R.id.loadmore);
        loadMore.performClick();
        // Each click adds a page: 4 products become 8, then 10.
        Shop.until(() -> grid(home).getAdapter().getCount() == 8);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        Shop.until(() -> grid(home).getAdapter().getCount() == 10);
        // The last page brings only two products, and loadmore hides once none remain; item 9, the
        // tenth product, is Alphonso Mangoes.
        assertEquals(View.GONE, loadMore.getVisibility());
        assertEquals("Alphonso Mangoes", ((Product) grid(home).getAdapter().getItem(9)).getName());
    }

    @Test
    public void gridItemOpensItsProduct() throws Exception {
        NavigationActivity home = start();
        // Position 1 is the second product on the first page, and its id 102 is saved under pro_id
        // as the detail screen opens.
        grid(home).performItemClick(null, 1, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", PreferenceManager.getDefaultSharedPreferences(home).getString("pro_id", null));
    }

    @Test
    public void sliderShowsEachImageAndTheTimerTurnsIt() throws Exception {
        NavigationActivity home = start();
        ViewPager slider = (ViewPager) home.findViewById(R.id.viewPagerSlider);
        // The slider is filled by its own callback, so it is awaited separately from the grid.
        Shop.until(() -> slider.getAdapter() != null);
        assertEquals(4, slider.getAdapter().getCount());
        // The indicator gets one tab per slider image.
        assertEquals(4, ((TabLayout) home.findViewById(R.id.indicator)).getTabCount());
        // Reaching page 1 shows the timer turning pages on its own.
        Shop.until(() -> slider.getCurrentItem() == 1);
        controller.pause().stop().destroy();
        Thread.sleep(6500);
        shadowOf(Looper.getMainLooper()).idle();
        // After destroy, 6.5 s of real time and an idle looper leave the page at 1, which shows
        // that destroying home stops the timer.
        assertEquals(1, slider.getCurrentItem());
    }

    @Test
    public void drawerCategoryOpensItsSubcategories() throws Exception {
        NavigationActivity home = start();
        ((ListView) home.findViewById(R.id.cat_listview)).performItemClick(null, 2, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(SubCategoryActivity.class.getName(), opened.getComponent().getClassName());

        // Stores a cart that the subcategory screen's count shows as 2.
        Shop.storeCart(home);
        // Built from the started intent, so the screen gets the same extras home put in.
        SubCategoryActivity screen = Robolectric.buildActivity(SubCategoryActivity.class, opened).setup().get();
        assertEquals("2", ((TextView) screen.findViewById(R.id.count)).getText().toString());
        GridView subcategories = (GridView) screen.findViewById(R.id.subCategryList);
        // The third category has three subcategories, and the third of them is Tea & Coffee.
        assertEquals(3, subcategories.getAdapter().getCount());
        assertEquals("Tea & Coffee", subcategories.getAdapter().getItem(2).toString());
        // Tapping subcategory 1 opens ChildOfSubCategoryActivity and saves the position as the
        // string "1" inside category_data_array, which is why the check below reads the raw JSON.
        subcategories.performItemClick(null, 1, 1);
        assertEquals(ChildOfSubCategoryActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getString("category_data_array", "")
                .contains("\"subCategoryPosition\":\"1\""));
        screen.findViewById(R.id.back).performClick();
        // Back only finishes this screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cartCountAndCartFollowTheStoredCart() throws Exception {
        NavigationActivity home = start();
        // With nothing under cart_list, the tap shows a toast and starts nothing.
        home.findViewById(R.id.cart_activity).performClick();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Your Shopping Cart is empty", toast.getText().toString());
        assertNull(shadowOf(home).getNextStartedActivity());

        Shop.storeCart(home);
        // Pausing and resuming makes home read the stored cart again, so the count turns to 2
        // without rebuilding the activity.
        controller.pause().resume();
        assertEquals("2", text(home, R.id.count));
        home.findViewById(R.id.cart_activity).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CartActivity.class.getName(), opened.getComponent().getClassName());
        // Home passes from = navigation and finishes itself, which is why CartActivity's back
        // starts it again.
        assertEquals(Constants.ACTIVITY_NAVIGATION, opened.getStringExtra("from"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void loginThenLogoutFromTheDrawer() throws Exception {
        // Plain setup without start, so the test does not wait for the grid.
        NavigationActivity home = controller.setup().get();
        home.findViewById(R.id.logout).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(OTPActivity.class.getName(), login.getComponent().getClassName());
        // Clicked right after setup, the logout row opens OTPActivity tagged from = logout.
        assertEquals("logout", login.getStringExtra("from"));

        Shop.until(() -> PrefUtils.getUser(home) != null);
        controller.pause().resume();
        // After resume the row reads Logout, and the wallet and account rows appear.
        assertEquals("Logout", text(home, R.id.loginLogout));
        assertEquals(View.VISIBLE, home.findViewById(R.id.wallet).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.myaccount).getVisibility());
        home.findViewById(R.id.logout).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(PrefUtils.getUser(home));
        assertEquals("", PrefUtils.getlogin(home));
        assertEquals(OTPActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerLinksOpenTheirScreens() throws Exception {
        NavigationActivity home = controller.setup().get();
        home.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // Share starts a chooser whose wrapped intent is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        home.findViewById(R.id.refer).performClick();
        // The refer row's intent carries from = refer.
        assertEquals("refer", shadowOf(home).getNextStartedActivity().getStringExtra("from"));

        // rows and screens are parallel arrays: rows[i] must open screens[i], and the home row
        // reopens NavigationActivity itself.
        int[] rows = {R.id.home, R.id.contact_us, R.id.policy, R.id.order_history, R.id.wallet, R.id.myaccount,
                R.id.buttonSearch};
        Class<?>[] screens = {NavigationActivity.class, ContactUsActivity.class, PolicyActivity.class,
                HistoryActivity.class, WalletActivity.class, MyAccountActivity.class, SearchProdActivity.class};
        for (int i = 0; i < rows.length; i++) {
            home.findViewById(rows[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void storeLinkFallsBackToTheWebWithoutAMarket() throws Exception {
        NavigationActivity home = controller.setup().get();
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.myrealket"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only a browser resolves the web URL, and checkActivities makes Robolectric reject
        // intents that nothing resolves, so the link must fall back to this web address.
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(web, browser);
        shadowOf(home.getApplication()).checkActivities(true);
        home.findViewById(R.id.link).performClick();
        assertEquals(web.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void backClosesTheDrawerThenAsksToLeave() throws Exception {
        NavigationActivity home = controller.setup().get();
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Opened without animation so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        for (int frame = 0; frame < 50; frame++) { // the frames that Robolectric does not draw
            // Fifty steps of 20 ms give the close animation one second of clock to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // With the drawer closed, the same Back asks whether to leave.
        home.onBackPressed();
        Dialog leave = ShadowDialog.getLatestDialog();
        assertEquals("Leave application?", ((TextView) leave.findViewById(R.id.alertTitle)).getText().toString());
    }

    @Test
    public void aShopAnsweringWithoutJsonLeavesHomeEmpty() throws Exception {
        // Calls go to the server on shop.downPort, which answers without JSON; settle lets them
        // finish, so the nulls below are the outcome and not calls still pending.
        Shop.via(System.getProperty("shop.downPort"), () -> {
            NavigationActivity home = controller.setup().get();
            Shop.settle();
            assertNull(PrefUtils.getUser(home));
            assertNull(((ListView) home.findViewById(R.id.cat_listview)).getAdapter());
            assertNull(grid(home).getAdapter());
        });
    }

    @Test
    public void withoutAConnectionHomeShowsTheAlert() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, home stops at the alert titled Internet Connection, and the
        // category list gets no adapter.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        NavigationActivity home = controller.setup().get();
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals("Internet Connection", ((TextView) alert.findViewById(R.id.alertTitle)).getText().toString());
        assertNull(((ListView) home.findViewById(R.id.cat_listview)).getAdapter());
    }
}
