package shopapp.myrealket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.concurrent.Callable;

import shopapp.myrealket.models.PrefUtils;
import shopapp.myrealket.models.User;

/** What the tests share: waiting for the shop's answers, and a stored user or cart. */
final class Shop {

    /**
     * Runs the main looper until the condition holds, for up to 15 seconds: the app's calls are
     * answered on Retrofit's threads and posted back to the main looper.
     */
    static void until(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(50);
        }
    }

    /** Runs the main looper for a while, for calls whose answer leaves the screen unchanged. */
    static void settle() throws Exception {
        long end = System.currentTimeMillis() + 2000;
        until(() -> System.currentTimeMillis() > end);
    }

    interface Steps {
        void run() throws Exception;
    }

    /** Runs the steps with the app's calls, http and https, sent to the given port. */
    static void via(String port, Steps steps) throws Exception {
        String http = System.getProperty("http.proxyPort");
        String https = System.getProperty("https.proxyPort");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
        try {
            steps.run();
        } finally {
            System.setProperty("http.proxyPort", http);
            System.setProperty("https.proxyPort", https);
        }
    }

    static void storeUser(Context context, String phone, String address) {
        PrefUtils.setuser(new Gson().fromJson("{'user':[{'user_id':'7','name':'Asha','email':'asha@mail.example',"
                + "'phone':'" + phone + "','address':'" + address + "'}]}", User.class), context);
    }

    /** Nothing in the app fills the cart yet: it is stored as PrefUtils keeps it. */
    static void storeCart(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString("cart_list", "{'cartListArrayList':[{'product_id':'101'},{'product_id':'105'}]}").commit();
    }
}
