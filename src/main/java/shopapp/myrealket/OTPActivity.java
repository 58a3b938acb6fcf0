/*
 * Takes a phone number and sends it to the shop server through the Retrofit signUpOTP call,
 * together with any refer code stored in default shared preferences. When the JSON "status" is
 * "1", and also on any request failure, it opens ReadOTPActivity with the phone number and then
 * finishes. For "from" values of cart, logout or refer, that value is passed on as well. Any other
 * status keeps this screen open and shows the server's "user" text as a toast. The progress dialog
 * is created once in UIReferences, shown for each request and dismissed in both callbacks.
 */
package shopapp.myrealket;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import shopapp.myrealket.Interface.RetrofitInterface;
import shopapp.myrealket.models.User;

public class OTPActivity extends AppCompatActivity {
    private Button submit;
    private TextInputEditText phonenumber;
    private SharedPreferences mPref;
    private ProgressDialog loading;
    private String from, status;
    private JSONObject jObj;
    private String rootUrl;
    private User user;
    private String fromScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp);
        // Both callbacks compare fromScreen case-insensitively, and a value other than cart,
        // logout or refer forwards no "from" extra to ReadOTPActivity.
        fromScreen = getIntent().getStringExtra("from");
        UIReferences();
        UIEventListeners();
    }

    private void UIReferences() {
        loading = new ProgressDialog(OTPActivity.this, R.style.MyTheme);
        // The dialog cannot be cancelled by the user, so it stays up until one of the two
        // callbacks dismisses it.
        loading.setCancelable(false);
        phonenumber = (TextInputEditText) findViewById(R.id.contact);
        submit = (Button) findViewById(R.id.submit);
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        from = getIntent().getStringExtra("from");
    }

    private void UIEventListeners() {
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes whitespace-only input count as empty, which shows the toast and
                // sends no request.
                String Phone = phonenumber.getText().toString().trim();
                if (Phone == null || Phone.equals("")) {
                    Toast.makeText(getApplicationContext(), "Enter Phone Number", Toast.LENGTH_SHORT).show();
                } else {
                    sendsignup();
                }

            }
        });

    }

    private void sendsignup() {
        String Phone = phonenumber.getText().toString().trim();
        final RestAdapter ra = new RestAdapter.Builder().setEndpoint("https://demo.shop.example").build();

        // Any exception from showing the dialog is swallowed, so the request is still sent.
        try {

            loading.show();
        } catch (Exception e) {

        }

        RetrofitInterface api = ra.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + api);
        Log.d("status&&&", "stat1---------------------------------------------------");

        // With no stored code the default "" is used, and the check below also turns a stored null
        // into "", so the server always receives a string.
        String referCode = mPref.getString("prefrefercode", "");
        if (referCode==null || referCode.equalsIgnoreCase(""))
            referCode = "";

        Log.i("referCode", "" + referCode);
        // Retrofit 1 delivers these callbacks on the Android main thread, so they can dismiss the
        // dialog and start activities directly.
        api.signUpOTP("go", Phone, referCode, new Callback<Response>() {

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                // The raw body bytes are decoded and parsed as JSON. If parsing fails, jObj stays
                // null and status is not reassigned.
                String json = new String(((TypedByteArray) result.getBody()).getBytes());
                jObj = null;
                try {
                    jObj = new JSONObject(json);

                    // status is a field, so a response that fails to parse leaves it holding the
                    // value from any earlier response on this screen.
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();

                // A body of {"status":"1"} moves on to code entry, while
                // {"status":"0","user":"..."} stays here and shows the "user" text.
                if ("1".equals(status)) {
                    Intent intent = new Intent(OTPActivity.this, ReadOTPActivity.class);
                    if (fromScreen.equalsIgnoreCase("cart")) {
                        intent.putExtra("from", "cart");
                    } else if (fromScreen.equalsIgnoreCase("logout")) {
                        intent.putExtra("from", "logout");
                    } else if (fromScreen.equalsIgnoreCase("refer")) {
                        intent.putExtra("from", "refer");
                    }
                    intent.putExtra("phone",  phonenumber.getText().toString().trim());
                    startActivity(intent);
                    // Finishing removes this screen, so going back from ReadOTPActivity does not
                    // return to the phone-number form.
                    finish();

                } else {
                    // Any status other than "1" shows the server's "user" text; it stays empty
                    // when that key is missing or the body is not JSON.
                    String userMessage = "";
                    try {
                        userMessage = jObj != null ? jObj.getString("user") : "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(OTPActivity.this, userMessage, Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void failure(RetrofitError error) {

                // Every RetrofitError, whether a network, HTTP or conversion error, leads to the
                // same navigation as a status of "1", with the phone and "from" values forwarded.
                Log.d("error", error.toString());
                loading.dismiss();
                Intent intent = new Intent(OTPActivity.this, ReadOTPActivity.class);
                if (fromScreen.equalsIgnoreCase("cart")) {
                    intent.putExtra("from", "cart");
                } else if (fromScreen.equalsIgnoreCase("logout")) {
                    intent.putExtra("from", "logout");
                } else if (fromScreen.equalsIgnoreCase("refer")) {
                    intent.putExtra("from", "refer");
                }
                intent.putExtra("phone",  phonenumber.getText().toString().trim());
                startActivity(intent);
                finish();

            }
        });

    }


}
