/*
 * Shows the user's saved profile (first name, email, phone number and address), read through
 * PrefUtils when the screen is created. Each value's row container is made visible only when the
 * value is present. UIReferences binds the views and must run before UIEventListeners, because the
 * listener is attached to the back image that UIReferences finds inside the toolbar. Both that
 * toolbar image and the system back key open NavigationActivity with an "id" extra of "0".
 */
package shopapp.myrealket;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import shopapp.myrealket.NetworkChecking.ConnectionDetector;
import shopapp.myrealket.models.PrefUtils;

public class MyAccountActivity extends AppCompatActivity {
    private SharedPreferences mPref;

    private LinearLayout layoutName, layoutEmail, layoutPhone, layoutAddress;
    TextView name, email, phone, address;
    String fname, fmnumber, flname, email1, faddress;
    ProgressDialog loading;
    Toolbar toolbar;
    ImageView back;

    String status;

    Boolean isInternetPresent = false;
    ConnectionDetector cd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_account);
        toolbar = (Toolbar) findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
        TextView mtitle = (TextView) toolbar.findViewById(R.id.title);
        mtitle.setText("My Account");
        TextView mstep = (TextView) toolbar.findViewById(R.id.step);
        mstep.setVisibility(View.INVISIBLE);
        // UIReferences reads the toolbar field assigned above to find the back image, and
        // UIEventListeners attaches to that image, so both calls must follow the toolbar lookup
        // and keep this order.
        UIReferences();
        UIEventListeners();
        cd = new ConnectionDetector(MyAccountActivity.this);
        isInternetPresent = cd.isConnectingToInternet();
        fname = PrefUtils.getfname(this);
        flname = PrefUtils.getlname(this);
        fmnumber = PrefUtils.getmnumber(this);
        faddress = PrefUtils.getaddress(this);
        email1 = PrefUtils.getemail(this);

        // A row is revealed only when its value is neither null nor empty, such as "" for an
        // unsaved address; otherwise the row keeps whatever visibility the layout gives it and its
        // text is not set.
        if (!(fname == null) && !fname.equalsIgnoreCase("")) {
            layoutName.setVisibility(View.VISIBLE);
            name.setText(fname);
        }
        if (!(email1 == null) && !email1.equalsIgnoreCase("")) {
            layoutEmail.setVisibility(View.VISIBLE);
            email.setText(email1);
        }
        if (!(fmnumber == null) && !fmnumber.equalsIgnoreCase("")) {
            layoutPhone.setVisibility(View.VISIBLE);
            phone.setText(fmnumber);
        }
        if (!(faddress == null) && !faddress.equalsIgnoreCase("")) {
            layoutAddress.setVisibility(View.VISIBLE);
            address.setText(faddress);
        }
    }

    private void UIReferences() {
        mPref = PreferenceManager.getDefaultSharedPreferences(MyAccountActivity.this);

        name = (TextView) findViewById(R.id.name);
        email = (TextView) findViewById(R.id.email);
        phone = (TextView) findViewById(R.id.phone);
        address = (TextView) findViewById(R.id.address);


        // The back image is looked up inside the toolbar rather than the activity's root view, so
        // it depends on the toolbar field already being assigned.
        back = (ImageView) toolbar.findViewById(R.id.back);


        layoutName = (LinearLayout) findViewById(R.id.layoutName);
        layoutEmail = (LinearLayout) findViewById(R.id.layoutEmail);
        layoutPhone = (LinearLayout) findViewById(R.id.layoutPhone);
        layoutAddress = (LinearLayout) findViewById(R.id.layoutAddress);
    }

    @Override
    public void onBackPressed() {
        // Neither super nor finish is called, so back opens NavigationActivity with "id" set to
        // "0" instead of closing this screen.
        Intent intent = new Intent(MyAccountActivity.this, NavigationActivity.class);
        intent.putExtra("id", "0");
        startActivity(intent);
    }

    private void UIEventListeners() {


        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toolbar arrow takes the same path as the system back key.
                onBackPressed();
            }
        });


    }


}
