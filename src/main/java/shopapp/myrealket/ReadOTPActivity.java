/*
 * The receiver listens only between onResume and onPause, so an "otp" broadcast sent while the
 * screen is paused or stopped is lost.
 */
package shopapp.myrealket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

/** Where the OTP lands: each "otp" broadcast of MySMSBroadCastReceiver fills the OTP field. */
public class ReadOTPActivity extends AppCompatActivity {
    private EditText otp;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Replaces the field's whole text, so a later message overwrites an earlier one; a
            // missing extra gives null, which empties the field.
            otp.setText(intent.getStringExtra("message"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_otp);
        // Must be set before onResume registers the receiver, since onReceive writes to it.
        otp = (EditText) findViewById(R.id.otp);
    }

    @Override
    protected void onResume() {
        super.onResume();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter("otp"));
    }

    @Override
    protected void onPause() {
        // Unregistered before super.onPause, mirroring registration after super.onResume.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onPause();
    }
}
