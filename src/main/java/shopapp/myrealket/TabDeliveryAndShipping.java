/*
 * Fragment that fills a text view with delivery and shipping text fetched from the server.
 * onViewCreated binds and titles the views, then getSellerPolicy sends the policy request. The
 * success callback parses the JSON reply: on status "1" it shows the "delivery" value, otherwise
 * it toasts the server's "message". The progress dialog is created in UIReferences and dismissed
 * in both callbacks, so UIReferences must run before getSellerPolicy.
 */
package shopapp.myrealket;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import shopapp.myrealket.Interface.RetrofitInterface;

public class TabDeliveryAndShipping extends Fragment {

    private ProgressDialog loading;
    private ProgressDialog loadingMore;

    private SharedPreferences mPref;
    private Context mContext;

    private TextView mTextViewTitle;
    private AutoCompleteTextView mAutoSearch;
    private TextView mTextViewText;
    private ImageView mImageViewBackSpace;

    private ListView mListViewSeller;

    private String mSeller;
    private Button mButtonLoad;

    private int sellerID;
    private int nextSellerID;
    private int totalSize;

    private String message;
    private String message1;
    private String total;

    private JSONObject jObj;

    private String status;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_seller_policy, container, false);
        // The container's context is kept for the toast in the callback, which runs after this
        // method has returned.
        mContext = container.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        UIReferences(view);
        UIEventListeners();
        // The request is sent each time the view is created, so a recreated view fetches the text
        // again.
        getSellerPolicy();
    }

    private void UIReferences(View view) {

        // The dialog is built before any request so both callbacks dismiss this same instance.
        // Being non-cancelable, it blocks the screen until a reply arrives.
        loading = new ProgressDialog(getActivity(), R.style.MyTheme);
        loading.setCancelable(false);
        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());

        mTextViewText = (TextView) view.findViewById(R.id.textViewText);
        mTextViewTitle = (TextView) view.findViewById(R.id.textViewTitle);
        mTextViewTitle.setText("Delivery & Shipping");
    }

    private void getSellerPolicy() {
        RestAdapter adapter = new RestAdapter.Builder().setEndpoint("http://api.store.example").build();

        try {
            loading.show();
        } catch (Exception ignored) {

        }

        RetrofitInterface api = adapter.create(RetrofitInterface.class);
        // TabPrivacyPolicy sends the same "start" request; only the key read from the reply
        // differs.
        api.FetchSellerPolicy("start", new Callback<Response>() {
            @Override
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            public void success(Response result, Response response) {

                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String str = new String(((TypedByteArray) result.getBody()).getBytes());

                jObj = null;
                // Both are reset so that a reply that fails to parse leaves status null and takes
                // the error branch rather than reusing an earlier result.
                status = null;
                try {
                    jObj = new JSONObject(str);
                    status = jObj.getString("status");
                    // status is assigned before message, so a reply lacking "message" still keeps
                    // its status and can succeed.
                    message = jObj.getString("message");
                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();

                if ("1".equals(status)) {
                    try {
                        final String policy = jObj.getString("delivery");

                        // An empty or missing-text policy leaves the text view unchanged rather
                        // than blanking it.
                        if (policy !=null && !policy.equalsIgnoreCase("")) {
                            mTextViewText.setText(policy);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    String message = "";
                    try {
                        message = jObj != null ? jObj.getString("message") : "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the reply did not parse, jObj is null and the toast is empty.
                    Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                // No message is shown on transport failure; only the dialog is closed and the text
                // stays as it was.
                loading.dismiss();
            }

        });
    }

    private void UIEventListeners() {

    }
}
