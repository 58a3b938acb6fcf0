/*
 * Registers a new account. The sign-up button checks connectivity and that email and password are
 * filled, then copies the form into string fields. sendsignup posts those fields through the
 * Retrofit interface. Its asynchronous callback parses the JSON reply. On status "1" it stores the
 * user and login flag through PrefUtils, then opens checkout or the navigation screen according to
 * the "from" extra. Any other status shows the server's "user" text.
 */
package shopapp.myrealket;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import shopapp.myrealket.Interface.RetrofitInterface;
import shopapp.myrealket.NetworkChecking.ConnectionDetector;
import shopapp.myrealket.models.PrefUtils;
import shopapp.myrealket.models.User;

public class SignUpActivity extends AppCompatActivity {
    private EditText name, email, mobile, password, forgotEmail;
    private TextView forgotSubmit, signIn;
    private Button signUp;
    /**
     * Snapshots of the form taken on a valid click. sendsignup and its callback read these rather
     * than the EditTexts, so the stored user gets exactly what was sent.
     */
    private String txtName, txtEmail, txtMobile, txtPassword, sendEmailTxt;
    private ProgressDialog loading;
    JSONObject jObj = null;
    /**
     * status holds the "status" value from the latest parsed reply. from is the caller's "from"
     * extra and picks the screen opened after success.
     */
    String status, from;
    String gcm_idf;

    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        UIReferences();
        UIEventListeners();
        from = getIntent().getStringExtra("from");
    }
    /**
     * UI References
     */
    private void UIReferences() {
        name = (EditText) findViewById(R.id.name);
        email = (EditText) findViewById(R.id.email);
        mobile = (EditText) findViewById(R.id.mobile);
        password = (EditText) findViewById(R.id.password);
        signUp = (Button) findViewById(R.id.signUp);
        signIn = (TextView) findViewById(R.id.signIn);

    }

    /**
     * UI event listeners
     */
    private void UIEventListeners() {
        signUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(SignUpActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Internet Connection is Present
                    if (!email.getText().toString().equals("") && !password.getText().toString().equals("")) {
                        // Only email and password must be non-empty; name and mobile may be blank
                        // and are sent as they are.
                        txtName = name.getText().toString();
                        txtEmail = email.getText().toString();
                        txtMobile = mobile.getText().toString();
                        txtPassword = password.getText().toString();
                        sendsignup();
                    } else {
                        // Reached when email or password is empty. An empty or malformed trimmed
                        // email gets an inline error; a valid email with an empty password only
                        // gets the toast.
                        final String emailChecker = email.getText().toString().trim();
                        if (!emailChecker.matches("[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+")
                                || emailChecker.length() <= 0) {
                            email.setError("Invalid Email Address");
                        }
                        Toast.makeText(SignUpActivity.this, "Fill the details", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Internet connection is not present
                    // Ask user to connect to Internet
                    cd.showAlertDialog(SignUpActivity.this, "Internet Connection",
                            "You don't have internet connection.", true);
                }
            }
        });

        signIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cd = new ConnectionDetector(SignUpActivity.this);
                isInternetPresent = cd.isConnectingToInternet();
                if (isInternetPresent) {
                    // Internet Connection is Present
                    Intent i = new Intent(SignUpActivity.this, LoginActivity.class);
                    // If LoginActivity is already in the task, CLEAR_TOP removes the activities
                    // above it. This screen then finishes, so it is not left behind the login
                    // screen.
                    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("EXIT", true);
                    startActivity(i);
                    finish();//finish current activity
                } else {
                    // Internet connection is not present
                    // Ask user to connect to Internet
                    cd.showAlertDialog(SignUpActivity.this, "Internet Connection",
                            "You don't have internet connection.", true);
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // Back does not return to an earlier screen: the task moves to the background and the
        // process is ended.
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        finish();
    }

    private void sendsignup() {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("http://api.store.example").build();
        try {
            // Dialog setup is wrapped so a failure there does not stop the request. Making it
            // non-cancelable blocks the screen until a callback dismisses it.
            loading = new ProgressDialog(SignUpActivity.this);
            loading.setMessage("Please Wait Loading data ....");
            loading.show();
            loading.setCancelable(false);
        } catch (Exception e) {
        }
        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        Log.d("status&&&", "stat1" + api);
        Log.d("status&&&", "stat1---------------------------------------------------");

        // Arguments go in the interface's order: email, password, name, two empty strings, mobile
        // and a fixed "go". The callbacks run after this method returns.
        api.signUp(txtEmail, txtPassword, txtName, "", "", txtMobile, "go", new retrofit.Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response response, Response response2) {
                Log.e("status", new String(((TypedByteArray) response.getBody()).getBytes()));
                // The body is decoded once for the log and again here; this string feeds both the
                // org.json status check and the Gson mapping.
                String str = new String(((TypedByteArray) response.getBody()).getBytes());

                // status is not cleared here. If the body is not valid JSON, the check below sees
                // an earlier reply's status, or null on the first attempt, which takes the error
                // branch.
                jObj = null;
                try {
                    jObj = new JSONObject(str);
                    status = jObj.getString("status");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                loading.dismiss();
                if ("1".equals(status)) {
                    Toast.makeText(SignUpActivity.this, "Sign up successfully", Toast.LENGTH_SHORT).show();
                    Gson gson = new GsonBuilder().create();
                    // Gson maps the whole reply onto User. The first entry of its user list is
                    // then overwritten with the values typed on this screen before it is saved.
                    User user = gson.fromJson(str, User.class);
                    user.getUser().get(0).setName(txtName);
                    user.getUser().get(0).setPassword(txtPassword);
                    user.getUser().get(0).setPhone(txtMobile);
                    PrefUtils.setuser(user, SignUpActivity.this);
                    PrefUtils.setlogin("0", SignUpActivity.this);
                    // from is null when the extra was absent. Only "cart" leads to
                    // CheckoutActivity; null or any other value leads to NavigationActivity.
                    if (from != null && from.equals("cart")) {
                        Intent i = new Intent(SignUpActivity.this, CheckoutActivity.class);
                        startActivity(i);
                        finish();//finish current activity
                    } else {
                        Intent i = new Intent(SignUpActivity.this, NavigationActivity.class);
                        startActivity(i);
                        finish();//finish current activity
                    }
                } else {

                    String message = "";
                    try {
                        // The error text comes from the "user" key. An unparsed body or a missing
                        // key gives an empty toast.
                        message = jObj != null ? jObj.getString("user") : "";

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(SignUpActivity.this, message, Toast.LENGTH_SHORT).show();
                }


            }


            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                // Dismissing the dialog makes the form usable again for another attempt.
                loading.dismiss();
                Toast.makeText(SignUpActivity.this, "Sign up failed, try again", Toast.LENGTH_SHORT).show();


            }

        });
    }
}
