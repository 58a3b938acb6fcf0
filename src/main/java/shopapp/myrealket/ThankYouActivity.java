/*
 * Shows the thank-you screen. onCreate calls PrefUtils.clearCartListArray, hooks the shopping text
 * to the back handler, and on the first creation fires a sendNotification request. Back and the
 * shopping text both start NavigationActivity and finish this activity.
 */
package shopapp.myrealket;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import shopapp.myrealket.Interface.RetrofitInterface;
import shopapp.myrealket.models.PrefUtils;

public class ThankYouActivity extends AppCompatActivity {
    TextView shoping;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_thank_you);
        UIReferences();
        UIEventListeners();
        // Sent on the first onCreate only, not again when the activity is recreated.
        if (savedInstanceState == null)
            sendNotificationToSeller();
    }

    private void UIReferences() {
        // Runs on every onCreate, including recreation, unlike the notification request, which
        // savedInstanceState guards.
        PrefUtils.clearCartListArray(ThankYouActivity.this);
        shoping = (TextView)findViewById(R.id.shoping);

    }

    private void UIEventListeners() {
        // The shopping text reuses onBackPressed, so both exits take the same path to
        // NavigationActivity.
        shoping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    @Override
    public void onBackPressed() {
        startActivity(new Intent(ThankYouActivity.this, NavigationActivity.class));
        // finish() ends this activity, so it is not kept below NavigationActivity.
        finish();
    }

    private void sendNotificationToSeller() {
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example")
                .build();
        RetrofitInterface mService = restAdapter.create(RetrofitInterface.class);

        mService.sendNotification("start", new retrofit.Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {

                // The reply is parsed and discarded. A parse error only prints a stack trace, and
                // failure below does nothing, so the screen is the same whatever the server
                // returns.
                String json = new String(((TypedByteArray) result.getBody()).getBytes());
                try {
                    new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }

}
