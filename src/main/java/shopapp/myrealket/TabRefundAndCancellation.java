/*
 * Shows the refund and cancellation policy in a tab. Once the view exists, onViewCreated wires the
 * views, then getSellerPolicy sends one FetchSellerPolicy request while a non-cancelable progress
 * dialog is up. The callback parses the reply into the shared jObj and status fields and dismisses
 * the dialog. It then either puts the "refund" string into the text view as plain text or toasts
 * the reply's "message". The layout and request match the terms tab; only the title and the JSON
 * key read differ.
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

public class TabRefundAndCancellation extends Fragment{

    private ProgressDialog loading;
    private JSONObject jObj;
    private String status,message, message1;

    private Context mContext;

    private SharedPreferences mPref;
    private TextView mTextViewText;
    private TextView mTextViewTitle;
    private Button mButtonLoad;
    private AutoCompleteTextView mAutoSearch;
    private ProgressDialog loadingMore;
    private String mSeller;
    private int sellerID, nextSellerID, totalSize;
    private ListView mListViewSeller;
    private ImageView mImageViewBackSpace;
    private String total;


    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tab_seller_policy, container, false);
        // mContext, saved here from the container, is the context the error Toast in the success
        // callback uses.
        mContext = container.getContext();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Keeps the soft keyboard hidden for the activity window each time this tab's view is
        // created.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // Order matters: UIReferences must run before getSellerPolicy, which shows the loading
        // dialog and later writes to mTextViewText.
        UIReferences(view);
        UIEventListeners();
        getSellerPolicy();
    }

    private void UIReferences(View view) {

        loading = new ProgressDialog(getActivity(), R.style.MyTheme);
        // Not cancelable, so the dialog stays until the callback's success or failure path
        // dismisses it.
        loading.setCancelable(false);
        mPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        mTextViewText = (TextView) view.findViewById(R.id.textViewText);
        mTextViewTitle = (TextView) view.findViewById(R.id.textViewTitle);

        mTextViewTitle.setText("Refund & Cancellation");


    }

    private void getSellerPolicy() {
        // A fresh adapter is built per call; the callback runs after this method has returned, so
        // nothing here waits for the reply.
        RestAdapter restAdapter = new RestAdapter.Builder()
                .setEndpoint("https://shop.example")
                .build();
        // Any exception thrown by show() is swallowed, so the request below is still sent.
        try {

            loading.show();
        }catch (Exception e){

        }
        RetrofitInterface mService = restAdapter.create(RetrofitInterface.class);

        mService.FetchSellerPolicy("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));

                // The body bytes are decoded with the platform default charset.
                String json = new String(((TypedByteArray) result.getBody()).getBytes());
                // Reset so that a body that is not valid JSON leaves jObj and status null rather than
                // holding the previous response.
                jObj = null;
                status = null;
                try {
                    jObj = new JSONObject(json);


                    // getString throws when a key is absent. With "status":"1" but no "message",
                    // status is already set when the catch runs, so the policy text is still
                    // shown.
                    status = jObj.getString("status");
                    message = jObj.getString("message");

                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
                // Comparing from the literal keeps a null status safe: unparseable JSON or a
                // missing "status" both fall into the else branch.
                if ("1".equals(status)) {
                    try {
                        String text = jObj.getString("refund");

                        // An empty "refund" value leaves whatever text the layout already holds.
                        if (text != null && !text.equalsIgnoreCase("")){
                            mTextViewText.setText(text);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {

                    String error="";
                    try {
                        // Example: the body {"status":"0","message":"Closed"} toasts "Closed",
                        // while a body that is not JSON leaves jObj null and toasts an empty
                        // string.
                        error = jObj != null ? jObj.getString("message") : "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();


                }


            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                // On a network or HTTP failure the dialog is dismissed and nothing is shown to the
                // user.
                loading.dismiss();

            }
        });

    }
    private void UIEventListeners() {

    }








}
