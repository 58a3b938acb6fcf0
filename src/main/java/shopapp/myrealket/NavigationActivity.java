/*
 * Home screen of the shop: on creation it wires the toolbar and drawer, logs in in the background
 * and stores the returned user through PrefUtils, then, when a connection is present, fetches the
 * category list, which in turn fetches the first page of products into a two-column grid. Further
 * pages are appended by the "load more" row, which sends the id of the last loaded product as a
 * cursor and hides itself once the loaded count matches the server's total. A separate request
 * fills an image slider that a Timer advances until onDestroy cancels it. Every request builds its
 * own Retrofit RestAdapter, reads the raw body and acts only when the JSON "status" field is "1",
 * writing that value into the shared status field. The toolbar cart badge is refreshed from
 * PrefUtils in onCreate and again in onResume.
 */
package shopapp.myrealket;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.preference.PreferenceManager;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

import shopapp.myrealket.Interface.RetrofitInterface;
import shopapp.myrealket.NetworkChecking.ConnectionDetector;
import shopapp.myrealket.Singleton.Constants;
import shopapp.myrealket.adapter.CategoryAdapter;
import shopapp.myrealket.adapter.CustomGridViewAdapter;
import shopapp.myrealket.adapter.CustomListViewAdapter;
import shopapp.myrealket.adapter.SliderAdapterFromWeb;
import shopapp.myrealket.models.Category_Data;
import shopapp.myrealket.models.Category_DataArray;
import shopapp.myrealket.models.PrefUtils;
import shopapp.myrealket.models.Product_Data;
import shopapp.myrealket.models.Product_Data1;
import shopapp.myrealket.models.SlidingImagesType;
import shopapp.myrealket.models.User;

/**
 * Registered as the NavigationView item listener in onCreate, but the drawer rows that do the
 * navigation are LinearLayouts with their own click handlers set in UIListeners.
 */
public class NavigationActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {



    private ListView cat_listview;
    private JSONObject jObj;
    /**
     * Reset to null and then set by each response callback before it is checked, so it only ever
     * holds the status of the most recent response.
     */
    private String status;
    /**
     * Created only after slider images load successfully, so it stays null when that request
     * fails, which is why onDestroy checks it first.
     */
    private Timer timer;
    private Category_Data category_data;
    private CustomListViewAdapter listViewAdapter;
    /**
     * One non-cancelable dialog shared by every fetch; each request shows it before sending and
     * dismisses it in both success and failure.
     */
    private ProgressDialog loading;
    CustomGridViewAdapter recyclerViewAdapter;
    private ConnectionDetector connectionDetector;
    /**
     * Sampled once in onCreate; nothing in this class checks the connection again.
     */
    private boolean isInternetPresent = false;
    private ExpandableHeightGridview gridView;
    private LinearLayout home, share, referAndEarn, contact_us, logout,loadmore;
    private LinearLayout policy;
    TextView name, email, loginLogout;
    private TextView count;
    private LinearLayout order_history;
    private DrawerLayout drawer;
    private ImageView mButtonSearch;
    private CustomGridViewAdapter adapterViewAndroid;
    private FrameLayout cart_activity;
    private TextView mtextViewWalletAmt, mTextViewStoreName, mTextViewCity;
    private LinearLayout mlinearLayoutCity;
    Toolbar toolbar;
    private LinearLayout link, myAccount, wallet;
    private RecyclerView recyclerViewProduct;
    private CategoryAdapter categoryAdapter;
    private Category_DataArray category_dataArray;
    String cat2 = "";
    String cat1;
    private SharedPreferences mPref;
    /**
     * The list behind the grid; getProduct_List2 appends later pages to this object's product list
     * and then calls notifyDataSetChanged on the adapter built from that list.
     */
    private Product_Data product_data,product_data1;
    private Product_Data1 product_data2;
    /**
     * Category id sent with getProduct_List; reset to "0" through PrefUtils in UIReferences and
     * replaced when a category row is tapped in getCat_List.
     */
    private String Cat_Id;
    private String id;
    /**
     * Server "total" read with optString, so it is an empty string when the key is missing;
     * compared as text with the loaded product count.
     */
    private String total;
    private Parcelable state;
    private RelativeLayout mRelativeLayoutSlider;
    ViewPager viewPager;
    RecyclerView.LayoutManager recylerViewLayoutManager;
    TabLayout indicator;
    List<Integer> color;
    private SlidingImagesType slidingImagesType;
    /**
     * Holds only the non-empty slider image URLs; SliderTimer uses its size to know when to wrap
     * back to the first page.
     */
    private ArrayList<String> sliderlist;
    private String rootUrl;
    List<String> colorName;
    private String category = "0";
    private String custMobile;
    /**
     * Set in onResume from the first stored user entry and reused as the referrer prefix in
     * ReferandEarn.
     */
    private String userID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_navigation);


        // The toolbar must be assigned before UIReferences runs, because the cart button and the
        // count badge are looked up inside it.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);




        // Runs first so every view field exists before listeners are attached and before any
        // request callback touches the grid or list.
        UIReferences();
        get_userlogin();
        // Attaches click handlers to the fields UIReferences filled; calling it earlier would
        // dereference null views.
        UIListeners();

        // This local shadows the drawer field of the same layout; it is only needed to connect the
        // hamburger toggle.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        connectionDetector = new ConnectionDetector(this);
        isInternetPresent = connectionDetector.isConnectingToInternet();
        // Categories and products are requested only when online; offline, a dialog is shown and
        // the lists stay empty with no retry.
        if (isInternetPresent) {
            getCat_List1();
        } else {
            connectionDetector.showAlertDialog(NavigationActivity.this,
                    "Internet Connection",
                    "You don't have internet connection.", true);
        }
        // Sets the cart badge from the stored cart before any request returns.
        tool();

        // The slider request is sent whatever the connectivity check said.
        loadSlidingImages();

    }
    private void loadSlidingImages() {
        loadImageRestService();
    }
    /**
     * Needs a stored user with at least one entry; sends the stored mobile number and, on status
     * "1", shows the amount and caches it as an int under "prefwalletamt".
     */
    private void fetchUserWalletAmount() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example").build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);

        // PrefUtils.getUser is called again on the next line rather than kept, so both checks read
        // the stored user separately.
        if(PrefUtils.getUser(NavigationActivity.this)!=null) {
            if (PrefUtils.getUser(NavigationActivity.this).getUser().size() > 0) {
                custMobile = PrefUtils.getmnumber(NavigationActivity.this);
                rif.FetchWalletAmount("start", custMobile, new Callback<Response>() {
                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public void success(Response result, Response response) {
                        String resp = new String(((TypedByteArray) result.getBody()).getBytes());

                        JSONObject jObj = null;
                        status = null;
                        try {
                            jObj = new JSONObject(resp);
                            status = jObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if ("1".equals(status)) {
                            try {
                                String wallet_amount = jObj.getString("wallet_amount");
                                mtextViewWalletAmt.setText("Rs. " + wallet_amount);
                                // An amount like "150" is shown as "Rs. 150" and stored as 150; a
                                // decimal such as "150.50" is still shown but throws
                                // NumberFormatException here, so the preference keeps its old
                                // value.
                                int walletamt = Integer.parseInt(wallet_amount);
                                mPref.edit().putInt("prefwalletamt", walletamt).apply();

                            } catch (JSONException | NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void failure(RetrofitError error) {

                    }
                });
            }
        }
    }
    /**
     * Reads six fixed slider keys from the response, keeps the non-empty ones, binds them to the
     * pager and starts the auto-advance timer.
     */
    private void loadImageRestService() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example").build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);
        rif.LoadSlidingImages("start", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The body is cast to TypedByteArray to read the raw bytes, then decoded with the
                // platform default charset.
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());

                JSONObject jObj = null;
                status = null;
                try {
                    jObj = new JSONObject(resp);
                    status = jObj.getString("status");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A response whose body fails to parse leaves status null, so this check also
                // skips bodies that are not JSON.
                if ("1".equals(status)) {
                    try {
                        // getString throws when any of the six keys is missing, which jumps to the
                        // catch below and leaves the slider empty and the timer unstarted.
                        String image1 = jObj.getString("android_slider_1");
                        String image2 = jObj.getString("android_slider_2");
                        String image3 = jObj.getString("android_slider_3");
                        String image4 = jObj.getString("android_slider_4");
                        String image5 = jObj.getString("android_slider_5");
                        String image6 = jObj.getString("android_slider_6");
                        sliderlist =new ArrayList();
                        // Empty entries are dropped so the pager has no blank pages; with slider 3
                        // empty and the other five set, the list holds five URLs in key order.
                        if(image1!=null&&!image1.equals("")){
                            sliderlist.add(image1);
                        }
                        if(image2!=null&&!image2.equals("")){
                            sliderlist.add(image2);
                        }
                        if(image3!=null&&!image3.equals("")){
                            sliderlist.add(image3);
                        }
                        if(image4!=null&&!image4.equals("")){
                            sliderlist.add(image4);
                        }
                        if(image5!=null&&!image5.equals("")){
                            sliderlist.add(image5);
                        }
                        if(image6!=null&&!image6.equals("")){
                            sliderlist.add(image6);
                        }
                        viewPager.setAdapter(new SliderAdapterFromWeb(getApplicationContext(),sliderlist));
                        // The second argument makes the indicator tabs follow later changes to the
                        // pager's adapter.
                        indicator.setupWithViewPager(viewPager, true);
                        timer = new Timer();
                        // The first advance happens 4 seconds after loading and then every 6
                        // seconds; each successful load creates a new Timer.
                        timer.scheduleAtFixedRate(new SliderTimer(), 4000, 6000);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void failure(RetrofitError error) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the badge when returning from the cart or detail screens, where the cart may
        // have changed.
        tool();


        User user = PrefUtils.getUser(NavigationActivity.this);
        if (PrefUtils.getUser(NavigationActivity.this) == null){
            loginLogout.setText("Login");
        }
        else {
            // Reads only the first entry of the stored user list.
            userID = user.getUser().get(0).getUser_id();
            // An empty id or the literal text "null" is treated the same as no user, so the drawer
            // row shows "Login".
            if (userID == null || userID.equalsIgnoreCase("") || userID.equalsIgnoreCase("null")) {
                loginLogout.setText("Login");
            } else {
                // Wallet, account and logout rows are made visible only on this signed-in branch.
                wallet.setVisibility(View.VISIBLE);
                myAccount.setVisibility(View.VISIBLE);

                logout.setVisibility(View.VISIBLE);
                loginLogout.setText("Logout");
            }
        }

    }

    private void UIReferences() {


        // Default preferences hold the cached wallet amount and the referral code read by
        // ReferandEarn.
        mPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        loading = new ProgressDialog(this, R.style.MyTheme);
        // Not cancelable, so the user cannot dismiss it while a request is pending; only the
        // callbacks close it.
        loading.setCancelable(false);
        // Each creation starts from category "0", which getProduct_List sends until a category row
        // is tapped.
        PrefUtils.setCat_ID("0",NavigationActivity.this);
        Cat_Id = PrefUtils.geteCat_ID(NavigationActivity.this);


        gridView = (ExpandableHeightGridview) findViewById(R.id.expandable_listview);
        // The grid is fixed at two columns regardless of screen width.
        gridView.setNumColumns(2);
        loadmore = (LinearLayout) findViewById(R.id.loadmore);



        cat_listview = (ListView) findViewById(R.id.cat_listview);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        home = (LinearLayout) findViewById(R.id.home);
        share = (LinearLayout) findViewById(R.id.share);
        referAndEarn = (LinearLayout) findViewById(R.id.refer);
        contact_us = (LinearLayout) findViewById(R.id.contact_us);

        logout = (LinearLayout) findViewById(R.id.logout);
        policy = (LinearLayout) findViewById(R.id.policy);
        name = (TextView) findViewById(R.id.name);
        email = (TextView) findViewById(R.id.email);
        loginLogout = (TextView) findViewById(R.id.loginLogout);
        order_history = (LinearLayout) findViewById(R.id.order_history);

        // The cart button sits inside the toolbar layout, so it is searched for from the toolbar
        // view.
        cart_activity = (FrameLayout) toolbar.findViewById(R.id.cart_activity);
        link = (LinearLayout) findViewById(R.id.link);
        mRelativeLayoutSlider = (RelativeLayout) findViewById(R.id.relativeLayoutSlider);
        viewPager = (ViewPager) findViewById(R.id.viewPagerSlider);
        indicator = (TabLayout) findViewById(R.id.indicator);
        // Five local offer drawable ids collected here; the slider pages come from sliderlist
        // instead.
        color = new ArrayList<Integer>();
        color.add(R.drawable.offer1);
        color.add(R.drawable.offer2);
        color.add(R.drawable.offer3);
        color.add(R.drawable.offer4);
        color.add(R.drawable.offer5);

        mButtonSearch = (ImageView) findViewById(R.id.buttonSearch);
        wallet=(LinearLayout)findViewById(R.id.wallet);
        myAccount=(LinearLayout)findViewById(R.id.myaccount);


    }

    private void UIListeners() {



        // The id of the last product currently in the list is the cursor for the next page;
        // getProduct_List1 replaces this handler with an equivalent one after each load.
        loadmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                getProduct_List2(id);
            }
        });
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the category to "0" and starts a fresh copy of this screen on top of the
                // current one.
                PrefUtils.setCat_ID("0",NavigationActivity.this);
                Intent intent = new Intent(NavigationActivity.this, NavigationActivity.class);
                startActivity(intent);
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReferFriend();
            }

        });

        referAndEarn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, ReferAndEarnActivity.class);
                intent.putExtra("from","refer");
                startActivity(intent);
            }
        });
        contact_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, ContactUsActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, PolicyActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The drawer label decides the branch: onResume writes "Login" when no valid user
                // is stored, and the case-insensitive check matches it.
                if (loginLogout.getText().toString().equalsIgnoreCase("login")) {
                    Intent intent = new Intent(NavigationActivity.this, OTPActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("from","logout");
                    intent.putExtra("EXIT", true);
                    startActivity(intent);
                } else {

                    if(PrefUtils.getUser(NavigationActivity.this)!=null) {
                        AlertDialog.Builder alert = new AlertDialog.Builder(NavigationActivity.this);
                        alert.setTitle(getResources().getString(R.string.app_name));
                        alert.setMessage("Are you sure you want to Logout this application?")
                                .setCancelable(false)
                                .setPositiveButton("Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {
                                                // Clears the login flag and stored user before
                                                // opening the OTP screen, so the next onResume of
                                                // any copy of this screen shows "Login".
                                                PrefUtils.setlogin("", NavigationActivity.this);
                                                PrefUtils.clearUser(NavigationActivity.this);
                                                Intent intent = new Intent(
                                                        NavigationActivity.this,
                                                        OTPActivity.class);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                intent.putExtra("from","logout");
                                                intent.putExtra("EXIT", true);
                                                startActivity(intent);
                                            }
                                        })
                                .setNegativeButton("No",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int id) {

                                                dialog.cancel();
                                            }
                                        });
                        AlertDialog alertDialog = alert.create();
                        alertDialog.show();

                    }else{
                        // With no stored user there is nothing to confirm, so the same clearing
                        // and OTP launch happen without a dialog.
                        PrefUtils.setlogin("", NavigationActivity.this);
                        PrefUtils.clearUser(NavigationActivity.this);
                        Intent intent = new Intent(
                                NavigationActivity.this,
                                OTPActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("from","logout");
                        intent.putExtra("EXIT", true);
                        startActivity(intent);
                    }
                }



            }
        });
        //Cart_Activity
        cart_activity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the cart only when a stored cart exists and has at least one item; the
                // origin constant tells the cart screen where it was opened from, and this screen
                // finishes.
                if (PrefUtils.getCartList(NavigationActivity.this) != null &&
                        PrefUtils.getCartList(NavigationActivity.this).getCartListArrayList().size() != 0) {
                    Intent intent = new Intent(NavigationActivity.this, CartActivity.class);
                    intent.putExtra("from", Constants.ACTIVITY_NAVIGATION);
                    startActivity(intent);
                    finish();
                } else {
                    CustomToast("Your Shopping Cart is empty");
                }
            }
        });

        order_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NavigationActivity.this, HistoryActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openLink();
            }
        });


        // This screen is finished when search opens, so leaving search does not return to this
        // instance.
        mButtonSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(NavigationActivity.this, SearchProdActivity.class);
                startActivity(intent);
                finish();

            }
        });
        wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(NavigationActivity.this,WalletActivity.class);
                startActivity(intent);
            }
        });
        myAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(NavigationActivity.this,MyAccountActivity.class);
                startActivity(intent);
            }
        });


    }




    @Override
    public void onBackPressed() {

        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Back first closes an open drawer; only with the drawer closed does it ask whether to
        // leave.
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);


        } else {


            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
            // set title
            alertDialogBuilder.setTitle("Leave application?");

            // set dialog message
            alertDialogBuilder
                    .setMessage("Are you sure you want to leave the application?")
                    .setIcon(R.mipmap.ic_launcher);

            alertDialogBuilder
                    .setPositiveButton("YES", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {



                            // finishAffinity exists on the activity from API 16; older releases go
                            // through the support helper with the base context cast to Activity.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
                            {
                                finishAffinity();                   // 16+ support
                            } else {
                                ActivityCompat.finishAffinity((Activity) getBaseContext());         // 13<x<16 support
                            }
                            // After finishing the task's activities it sends the task to the
                            // background and then ends the process.
                            moveTaskToBack(true);
                            android.os.Process.killProcess(android.os.Process.myPid());
                            System.exit(1);
                        }
                    })

                    .setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            alertDialogBuilder.show();

        }
    }

    /**
     * Inflates the toolbar menu; onOptionsItemSelected adds no handling, so item taps go to the
     * default behaviour.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.navigation, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    /**
     * Every drawer menu item only closes the drawer and reports the event as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Loads categories into the drawer list as Category_Data, caches them in PrefUtils, and then
     * loads products for the current Cat_Id.
     */
    private void getCat_List() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example").build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);
        try {
            // Any exception from showing the dialog is ignored so the request is still sent.
            loading.show();
        } catch (Exception ignored) {
        }
        rif.Get_catlist("go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());


                status = null;
                try {
                    JSONObject jObj = new JSONObject(resp);
                    status = jObj.getString("status");


                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if ("1".equals(status)) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    category_data = gson.fromJson(resp, Category_Data.class);
                    PrefUtils.setcategory_Data(category_data,NavigationActivity.this);
                    listViewAdapter = new CustomListViewAdapter(NavigationActivity.this, category_data.getCategory());
                    cat_listview.setAdapter(listViewAdapter);
                    cat_listview.setFocusable(false);

                    // A tapped row sets Cat_Id from the same position in the category list, stores
                    // it, closes the drawer and reloads the grid for that category.
                    cat_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Cat_Id = category_data.getCategory().get(position).getCat_id();
                            PrefUtils.setCat_ID(Cat_Id,NavigationActivity.this);
                            drawer.closeDrawer(GravityCompat.START);
                            getProduct_List();
                        }
                    });
                    loading.dismiss();
                    // The first product load happens only after categories arrive, so it uses
                    // Cat_Id as set in UIReferences, normally "0".
                    getProduct_List();
                } else {
                    Toast.makeText(getApplicationContext(), "No Products Available", Toast.LENGTH_SHORT).show();
                    loading.dismiss();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();


            }
        });
    }
    /**
     * Loads categories as Category_DataArray into the drawer list; tapping a row hands the
     * selection to SubCategoryActivity through PrefUtils.
     */
    private void getCat_List1() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example").build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);
        try {
            loading.show();
        } catch (Exception ignored) {
        }
        rif.Get_catlist1("go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());

                status = null;
                try {
                    JSONObject jObj = new JSONObject(resp);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    // Parsed again from the same body with Gson; the JSONObject above is used only
                    // to read status.
                    category_dataArray = gson.fromJson(resp, Category_DataArray.class);

                    categoryAdapter = new CategoryAdapter(NavigationActivity.this, category_dataArray.getCategoryArrayList());
                    cat_listview.setAdapter(categoryAdapter);
                    cat_listview.setFocusable(false);


                    cat_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            // The tapped position is stored as text inside the array object, and
                            // the whole object is persisted so the next screen can see which
                            // category was chosen.
                            category_dataArray.setCategoryPosition(""+position);
                            PrefUtils.setcategory_Data(category_dataArray,NavigationActivity.this);
                            Intent intent = new Intent(NavigationActivity.this, SubCategoryActivity.class);
                            startActivity(intent);
                            // Also reloads the product grid here while the subcategory screen
                            // opens on top.
                            getProduct_List1();

                        }
                    });

                    loading.dismiss();
                }

                // Dismissing an already dismissed dialog has no effect, so the second call after
                // the status branch does nothing when the first one ran.
                loading.dismiss();


                // Products are requested after every successful HTTP response, even when the
                // category status is not "1"; on a network failure they are not requested.
                getProduct_List1();

            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();


            }
        });
    }
    /**
     * Loads the product grid for Cat_Id, caches the list in PrefUtils and shows or hides the
     * load-more row against the server total.
     */
    private void getProduct_List() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example").build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);
        try {
            loading.show();
        } catch (Exception ignored) {
        }
        rif.Get_prolist(Cat_Id, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                status = null;
                try {
                    JSONObject jObj = new JSONObject(resp);
                    status = jObj.getString("status");
                    // optString returns "" when "total" is absent, so the comparison below cannot
                    // match and the load-more row stays visible.
                    total = jObj.optString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    product_data = gson.fromJson(resp, Product_Data.class);
                    PrefUtils.setProduct_Data(product_data,NavigationActivity.this);
                    showProductInView();
                    // Position indexes product_data's list directly, and the chosen id is stored
                    // in PrefUtils before the detail screen opens.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Intent intent = new Intent(NavigationActivity.this, ProductDetailActivity.class);
                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(),NavigationActivity.this);
                            startActivity(intent);

                        }
                    });

                    loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                        }
                    });


                    // Counts are compared as strings: with total "40" and 20 products loaded the
                    // row shows; with total "20" it is hidden.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                }
                loading.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();

            }
        });
    }

    //Product_list
    private void showProductInView() {


        // Each call builds a new adapter over the current product list and replaces the old one on
        // the grid.
        adapterViewAndroid = new CustomGridViewAdapter(NavigationActivity.this, product_data.getProduct());

        gridView.setAdapter(adapterViewAndroid);
        gridView.setFocusable(false);


    }

    @Override
    public void onPause() {
        // The grid's scroll state is captured before the superclass pause runs.
        state = gridView.onSaveInstanceState();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops SliderTimer from posting page changes after the screen is destroyed.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Fetches the page after the given product id and appends it to product_data, keeping the
     * grid, the cache and the load-more row in step.
     */
    private void getProduct_List2(String id) {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example").build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);
        try {
            loading.show();
        } catch (Exception ignored) {
        }
        // The last product id is the paging cursor; category, cat1 and cat2 are the same values
        // getProduct_List1 sends.
        rif.Get_prolist_load(category, cat1, cat2, "", id, "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());
                status = null;
                try {
                    JSONObject jObj = new JSONObject(resp);
                    status = jObj.getString("status");
                    total = jObj.optString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    product_data2 = gson.fromJson(resp, Product_Data1.class);
                    // Appends to the existing list rather than replacing it; with total "45", 20
                    // loaded plus a page of 20 gives 40 and the row stays, and a final page of 5
                    // gives 45 and hides it.
                    product_data.getProduct().addAll(product_data2.getProduct());
                    PrefUtils.setProduct_Data(product_data,NavigationActivity.this);
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                    // The grid redraws from the appended list without building a new adapter,
                    // which keeps its scroll position.
                    adapterViewAndroid.notifyDataSetChanged();
                }
                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                loading.dismiss();

            }
        });
    }
    /**
     * Loads the first product page for category, cat1 and cat2, then wires item taps to the detail
     * screen and load more to getProduct_List2.
     */
    private void getProduct_List1() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example")
                .build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);
        try {
            loading.show();
        } catch (Exception ignored) {
        }

        rif.Get_prolist1(category, cat1, cat2, "", "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                // The raw body is logged at error level before parsing.
                Log.e("status", new String(((TypedByteArray) result.getBody()).getBytes()));
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());

                status = null;
                try {
                    JSONObject jObj = new JSONObject(resp);
                    status = jObj.getString("status");
                    Log.e("Response", status + "");
                    total = jObj.optString("total");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if ("1".equals(status)) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    product_data = gson.fromJson(resp, Product_Data.class);
                    PrefUtils.setProduct_Data(product_data,NavigationActivity.this);

                    showProductInView();
                    // A second adapter is built right after showProductInView and set again on the
                    // grid.
                    adapterViewAndroid =new CustomGridViewAdapter(NavigationActivity.this,product_data.getProduct());
                    gridView.setAdapter(adapterViewAndroid);
                    gridView.setFocusable(false);
                    // Tap positions map onto product_data's list, which also holds any pages
                    // appended later by getProduct_List2.
                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            Log.i("savepos: ", "" + position);

                            Intent intent = new Intent(NavigationActivity.this, ProductDetailActivity.class);


                            PrefUtils.setPro_ID(product_data.getProduct().get(position).getProduct_id(),NavigationActivity.this);
                            startActivity(intent);
                        }
                    });
                    // Replaces the load-more handler each load so it reads the newest product_data
                    // when tapped.
                    loadmore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            id = product_data.getProduct().get(product_data.getProduct().size() - 1).getProduct_id();
                            Log.e("latId", id);
                            getProduct_List2(id);
                        }
                    });
                    // Same string comparison as in getProduct_List: the row hides once the loaded
                    // count written as text equals total.
                    if (total.equalsIgnoreCase("" + product_data.getProduct().size())) {
                        loadmore.setVisibility(View.GONE);
                    } else {
                        loadmore.setVisibility(View.VISIBLE);
                    }
                }
                loading.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {
                Log.d("error", error.toString());
                loading.dismiss();
            }
        });
    }
    /**
     * Turns an adapter position into a child index by subtracting the first visible position: with
     * the first visible item at 10, position 12 gives child 2, and position 5 gives -5, so null is
     * returned.
     */
    public static View getChildAtPosition(final AdapterView view, final int position) {
        final int index = position - view.getFirstVisiblePosition();
        if ((index >= 0) && (index < view.getChildCount())) {
            return view.getChildAt(index);
        } else {
            return null;
        }
    }

    /**
     * Shares the store listing through any app that accepts plain text; the chooser is titled with
     * the app name.
     */
    private void ReferFriend() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=shopapp.myrealket" + "&hl=en");

        sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi ! I thought you would be interested in this. \n " + "https://play.google.com/store/apps/details?id=shopapp.myrealket" + "&hl=en");

        startActivity(Intent.createChooser(sendIntent, getResources().getString(R.string.app_name)));

    }
    /**
     * Adds a referrer of userID and the stored referral code joined by an underscore, so user "7"
     * with code "AB" sends "7_AB"; with no stored code the plain listing is shared.
     */
    private void ReferandEarn() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        String ownreferelcode=mPref.getString("prefowncode","");
        if(ownreferelcode!=null&&!ownreferelcode.equalsIgnoreCase("")){
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,"https://play.google.com/store/apps/details?id=masterdoctorstore.com"+ "&referrer="+userID+"_"+ownreferelcode);
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi ! I thought you would be interested in this. \n"+"https://play.google.com/store/apps/details?id=masterdoctorstore.com"+ "&referrer="+userID+"_"+ownreferelcode);
        }else{
            sendIntent.putExtra(Intent.EXTRA_SUBJECT,"https://play.google.com/store/apps/details?id=masterdoctorstore.com");
            sendIntent.putExtra(Intent.EXTRA_TEXT, "Hi ! I thought you would be interested in this. \n"+"https://play.google.com/store/apps/details?id=masterdoctorstore.com");

        }
        startActivity(Intent.createChooser(sendIntent, "Sample Store"));
    }

    /**
     * Opens the store app's listing; when no app handles that scheme, ActivityNotFoundException is
     * caught and the web listing opens instead.
     */
    private void openLink() {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                    + "com.myrealket")));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id="
                            + "com.myrealket")));

        }

    }


    //Custom_Toast
    protected void CustomToast(String message) {
        // Inflates the custom toast layout with the launcher icon and the message, shown centered
        // vertically for the short duration.
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast_custom,
                (ViewGroup) findViewById(R.id.toast_layout_root));

        ImageView image = (ImageView) layout.findViewById(R.id.image);

        image.setImageResource(R.mipmap.ic_launcher);
        TextView text = (TextView) layout.findViewById(R.id.text);
        text.setText(message);

        Toast toast = new Toast(getApplicationContext());
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }

    public void tool() {
        // With no stored cart the badge shows "0"; otherwise it shows the number of cart entries.
        CartListArray cartListArray = PrefUtils.getCartList(NavigationActivity.this);
        if (PrefUtils.getCartList(NavigationActivity.this) != null) {
            count =(TextView) toolbar.findViewById(R.id.count);
            count.setText("" + cartListArray.getCartListArrayList().size());

        } else {
            count =(TextView) toolbar.findViewById(R.id.count);
            count.setText("0");
        }

    }

    // Logs in with the fixed default account and stores the returned user
    private void get_userlogin() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint("http://demo.shop.example")
                .build();
        RetrofitInterface rif = adapter.create(RetrofitInterface.class);


        rif.Login("guest@mail.example", "YOUR_PASSWORD", "go", new Callback<Response>() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void success(Response result, Response response) {
                String resp = new String(((TypedByteArray) result.getBody()).getBytes());


                jObj = null;
                status = null;
                try {
                    jObj = new JSONObject(resp);
                    status = jObj.getString("status");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Only a status of "1" replaces the stored user and sets the login flag to "0";
                // any other status or a failed request leaves the stored values unchanged.
                if ("1".equals(status)) {
                    GsonBuilder builder = new GsonBuilder();
                    Gson gson = builder.create();
                    User us = gson.fromJson(resp, User.class);
                    PrefUtils.setuser(us, NavigationActivity.this);
                    PrefUtils.setlogin("0",NavigationActivity.this);

                }
            }

            @Override
            public void failure(RetrofitError error) {

            }
        });


    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        // Asks the runtime for a garbage collection in addition to the default low-memory
        // handling.
        System.gc();
    }
    /**
     * Runs on the Timer's background thread, so the page change is posted to the main thread,
     * where the ViewPager must be updated.
     */
    private class SliderTimer extends TimerTask {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Steps forward and wraps: with five images the pages are 0 to 4, and from
                    // page 4 the pager returns to 0.
                    if (viewPager.getCurrentItem() < sliderlist.size() - 1) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    } else
                        viewPager.setCurrentItem(0);
                }
            });
        }
    }
}
