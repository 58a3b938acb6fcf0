/*
 * Shows the signed-in customer's wallet balance. onCreate binds the text view and calls
 * fetchUserWalletAmount, which sends FetchWalletAmount with the mobile number from PrefUtils when
 * a user is stored. On status "1" the "wallet_amount" string is shown with a "Rs. " prefix. If it
 * is a whole number, it is also saved as the "prefwalletamt" int in default shared preferences. A
 * failed request shows a Toast.
 */
package shopapp.myrealket;

import android.annotation.TargetApi;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import shopapp.myrealket.Interface.RetrofitInterface;
import shopapp.myrealket.models.PrefUtils;

public class WalletActivity extends AppCompatActivity {

    private TextView mtextViewWallet;
    /**
     * status is written by the callback; it stays null if the reply cannot be parsed or lacks
     * "status".
     */
    private String status,custMobile,userID;
    private SharedPreferences mPref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        UIReferences();
        UIEventListeners();
        fetchUserWalletAmount();
    }

    private void UIReferences() {
        // Default preferences of the application context; the callback stores the wallet amount
        // here under "prefwalletamt".
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The balance text goes into the view with id buttonWallet.
        mtextViewWallet = (TextView)findViewById(R.id.buttonWallet);
    }

    private void UIEventListeners() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void fetchUserWalletAmount() {

        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example")
                .build();
        RetrofitInterface ri = restAdapter.create(RetrofitInterface.class);

        // Both a null result and an empty user list skip the request, leaving the view's layout
        // text in place.
        if (PrefUtils.getUser(WalletActivity.this) == null ||  PrefUtils.getUser(WalletActivity.this).getUser().size() <=0 ) {

            // No logged-in user: nothing to fetch.

        }else {
            // The mobile number from PrefUtils is passed as the second argument of
            // FetchWalletAmount.
            custMobile = PrefUtils.getmnumber(WalletActivity.this);


            ri.FetchWalletAmount("start",custMobile, new retrofit.Callback<Response>() {
                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                @Override
                public void success(Response result, Response response) {

                    String json = new String(((TypedByteArray) result.getBody()).getBytes());
                    JSONObject jObj = null;
                    try {
                        jObj = new JSONObject(json);


                        // If "status" is missing, getString throws and status keeps its previous
                        // value, which is null on the first call.
                        status = jObj.getString("status");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // A null status, from bad JSON or a missing key, skips the display, and so
                    // does any value other than "1".
                    if ("1".equals(status)) {
                        try {
                            String amount = jObj.getString("wallet_amount");
                            // Shown as text before parsing, so "250.50" displays as "Rs. 250.50" even
                            // though the integer step below fails for it.
                            mtextViewWallet.setText("Rs. "+amount);
                            // Only a whole-number amount is kept: "250.50" throws
                            // NumberFormatException, caught below, and the preference is unchanged.
                            int walletamt = Integer.parseInt(amount);
                            // apply() updates the in-memory preferences at once and writes to disk
                            // in the background. Example: "250" shows "Rs. 250" and stores 250.
                            mPref.edit().putInt("prefwalletamt", walletamt).apply();
                        } catch (JSONException | NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }




                }

                @Override
                public void failure(RetrofitError error) {
                    // Only the network or HTTP failure path tells the user anything; a reply whose
                    // status is not "1" shows nothing.
                    Toast.makeText(WalletActivity.this, "Could not load the wallet amount", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

}
