package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shopapp.myrealket.models.PrefUtils;
import shopapp.myrealket.models.Product;

@RunWith(RobolectricTestRunner.class)
public class NavigationActivityTest {

    private NavigationActivity start() throws Exception {
        NavigationActivity home = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Waits.until(() -> grid(home).getAdapter() != null);
        return home;
    }

    private static GridView grid(NavigationActivity home) {
        return (GridView) home.findViewById(R.id.expandable_listview);
    }

    @Test
    public void homeLogsInAndFillsCategoriesAndProducts() throws Exception {
        NavigationActivity home = start();
        Waits.until(() -> PrefUtils.getUser(home) != null);
        assertEquals("Guest", PrefUtils.getfname(home));
        assertEquals("0", PrefUtils.getlogin(home));
        ListView categories = (ListView) home.findViewById(R.id.cat_listview);
        assertEquals(3, categories.getAdapter().getCount());
        assertEquals("Fruits & Vegetables", categories.getAdapter().getItem(0).toString());
        assertEquals(4, grid(home).getAdapter().getCount());
        assertEquals("Red Apples", ((Product) grid(home).getAdapter().getItem(0)).getName());
        assertEquals(View.VISIBLE, home.findViewById(R.id.loadmore).getVisibility());
        assertEquals("0", ((TextView) home.findViewById(R.id.count)).getText().toString());
        assertEquals("Login", ((TextView) home.findViewById(R.id.loginLogout)).getText().toString());
    }

    @Test
    public void loadMoreGrowsTheGridUntilAllProductsShow() throws Exception {
        NavigationActivity home = start();
        View loadMore = home.findViewById(R.id.loadmore);
        loadMore.performClick();
        Waits.until(() -> grid(home).getAdapter().getCount() == 8);
        assertEquals(View.VISIBLE, loadMore.getVisibility());
        loadMore.performClick();
        Waits.until(() -> grid(home).getAdapter().getCount() == 10);
        assertEquals(View.GONE, loadMore.getVisibility());
        assertEquals("Alphonso Mangoes", ((Product) grid(home).getAdapter().getItem(9)).getName());
    }

    @Test
    public void gridItemOpensItsProduct() throws Exception {
        NavigationActivity home = start();
        grid(home).performItemClick(null, 1, 0);
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(ProductDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("102", android.preference.PreferenceManager.getDefaultSharedPreferences(home).getString("pro_id", null));
    }
}
