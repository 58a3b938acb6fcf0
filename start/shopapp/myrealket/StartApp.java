package shopapp.myrealket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Adapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import shopapp.myrealket.models.Product;

/**
 * Starts the app as its users do, with Robolectric as the host: the manifest's launcher activity,
 * then the screen it opens, against the stand-in shop server (stubs/). Prints the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity splash = Robolectric.buildActivity(activityOf(launch), launch).setup().get();
        Shop.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(activityOf(next), next).setup().get();
        GridView grid = (GridView) home.findViewById(R.id.expandable_listview);
        Shop.until(() -> grid.getAdapter() != null);

        StringBuilder screen = new StringBuilder("\n" + home.getClass().getSimpleName() + "\nCategories:");
        Adapter categories = ((ListView) home.findViewById(R.id.cat_listview)).getAdapter();
        for (int i = 0; i < categories.getCount(); i++) {
            screen.append("\n  ").append(categories.getItem(i));
        }
        screen.append("\nProducts:");
        Adapter products = grid.getAdapter();
        for (int i = 0; i < products.getCount(); i++) {
            Product product = (Product) products.getItem(i);
            screen.append("\n  ").append(product.getName()).append(", Rs. ").append(product.getPrice());
        }
        screen.append("\nLoad more shown: ").append(home.findViewById(R.id.loadmore).isShown())
                .append("\nCart: ").append(((TextView) home.findViewById(R.id.count)).getText())
                .append("\nDrawer: ").append(((TextView) home.findViewById(R.id.loginLogout)).getText());
        System.out.println(screen);
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityOf(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
