/*
 * Keeps the user, a login flag, chosen ids and JSON snapshots as strings in one preference file,
 * and passes objects through a single Gson. The user getters share detail, which reads the first
 * entry of the stored user. Each of them therefore yields null when no user is stored or the
 * user's list is empty.
 */
package shopapp.myrealket.models;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import shopapp.myrealket.CartListArray;

/** The app's stored state, in the default preferences; objects are kept as JSON. */
public class PrefUtils {
    private static final Gson GSON = new Gson();

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    private static void put(String key, String value, Context context) {
        // apply saves in the background but updates the in-memory preferences at once, so a
        // following get already sees the value.
        prefs(context).edit().putString(key, value).apply();
    }

    private static <T> T get(String key, Class<T> type, Context context) {
        // With no value stored, getString gives null and Gson's fromJson returns null for null, so
        // every get here yields null rather than throwing.
        return GSON.fromJson(prefs(context).getString(key, null), type);
    }

    public static void setuser(User user, Context context) {
        put("user", GSON.toJson(user), context);
    }

    public static User getUser(Context context) {
        return get("user", User.class, context);
    }

    public static void clearUser(Context context) {
        prefs(context).edit().remove("user").apply();
    }

    private static User_detail detail(Context context) {
        User user = getUser(context);
        // Example: a stored {"user":[]} gives null; {"user":[a,b]} gives a, and b is never read.
        return user == null || user.getUser() == null || user.getUser().isEmpty() ? null : user.getUser().get(0);
    }

    public static String getfname(Context context) {
        User_detail detail = detail(context);
        return detail == null ? null : detail.getName();
    }

    public static String getlname(Context context) {
        User_detail detail = detail(context);
        return detail == null ? null : detail.getLname();
    }

    public static String getmnumber(Context context) {
        User_detail detail = detail(context);
        return detail == null ? null : detail.getPhone();
    }

    public static String getaddress(Context context) {
        User_detail detail = detail(context);
        return detail == null ? null : detail.getAddress();
    }

    public static String getemail(Context context) {
        User_detail detail = detail(context);
        return detail == null ? null : detail.getEmail();
    }

    public static void setlogin(String login, Context context) {
        put("login", login, context);
    }

    public static String getlogin(Context context) {
        // Defaults to an empty string when no login flag was stored.
        return prefs(context).getString("login", "");
    }

    public static void setCat_ID(String catId, Context context) {
        put("cat_id", catId, context);
    }

    public static String geteCat_ID(Context context) {
        // Defaults to "0" when no category id was stored.
        return prefs(context).getString("cat_id", "0");
    }

    public static void setPro_ID(String productId, Context context) {
        put("pro_id", productId, context);
    }

    public static void setProduct_Data(Product_Data productData, Context context) {
        put("product_data", GSON.toJson(productData), context);
    }

    public static void setcategory_Data(Category_Data categoryData, Context context) {
        put("category_data", GSON.toJson(categoryData), context);
    }

    /**
     * The overload is chosen by the argument's static type. A variable declared as Category_Data
     * goes to category_data even when it holds a Category_DataArray, and only this overload feeds
     * getcategory_DataArray.
     */
    public static void setcategory_Data(Category_DataArray categoryDataArray, Context context) {
        put("category_data_array", GSON.toJson(categoryDataArray), context);
    }

    public static Category_DataArray getcategory_DataArray(Context context) {
        return get("category_data_array", Category_DataArray.class, context);
    }

    public static CartListArray getCartList(Context context) {
        return get("cart_list", CartListArray.class, context);
    }

    public static void clearCartListArray(Context context) {
        // After removal, getCartList returns null.
        prefs(context).edit().remove("cart_list").apply();
    }
}
