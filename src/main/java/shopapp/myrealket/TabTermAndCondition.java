/*
 * Shows the terms and conditions in a tab. onViewCreated wires the views, then getSellerPolicy
 * sends one FetchSellerPolicy request behind a non-cancelable progress dialog. The callback parses
 * the reply into the shared jObj and status fields and dismisses the dialog. On status "1" it
 * renders the "terms_condition" string as HTML in the text view; otherwise it toasts the reply's
 * "message". It uses the same layout and request as the refund tab and differs only in the title,
 * the key read and the HTML rendering.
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
import android.text.Html;
import android.text.Spanned;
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

public class TabTermAndCondition extends Fragment{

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
        // mContext, taken from the container, is the context the error Toast in the success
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

        // UIReferences must run before getSellerPolicy, which shows the loading dialog and later
        // writes to mTextViewText.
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

        mTextViewTitle.setText("Terms & Conditions");


    }

    private void getSellerPolicy() {
        // A fresh adapter is built per call; the reply arrives in the callback after this method
        // has returned.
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
                // Cleared so that unparseable JSON leaves jObj and status null instead of keeping an
                // earlier object.
                jObj = null;
                status = null;
                try {
                    jObj = new JSONObject(json);


                    // getString throws when a key is absent. With "status":"1" but no "message",
                    // status is already set when the catch runs, so the terms are still shown.
                    status = jObj.getString("status");
                    message = jObj.getString("message");

                    Log.e("Response", "" + status);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                loading.dismiss();
                // A null status, from unparseable JSON or a missing "status", fails this check and
                // falls into the else branch.
                if ("1".equals(status)) {
                    try {
                        String text = jObj.getString("terms_condition");

                        // An empty "terms_condition" value leaves whatever text the layout already
                        // holds.
                        if (text != null && !text.equalsIgnoreCase("")){
                            // Html.fromHtml turns markup such as <b>Returns</b> into styled text,
                            // so tags are rendered rather than shown literally.
                            Spanned htmltext = Html.fromHtml(text);
                            mTextViewText.setText(htmltext);

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else {

                    String error="";
                    try {
                        // Example: {"status":"0","message":"Closed"} toasts "Closed", while a body
                        // that is not JSON leaves jObj null and toasts an empty string.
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
                // On a network or HTTP failure the dialog is dismissed and the user sees no
                // message.
                loading.dismiss();

            }
        });

    }
    private void UIEventListeners() {

    }








}
