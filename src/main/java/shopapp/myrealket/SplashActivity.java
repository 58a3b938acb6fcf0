/*
 * Shows a splash layout for three seconds on a background thread, then normalises stored
 * preferences and opens the navigation screen. An empty stored login flag stays empty, while any
 * other value is rewritten to "0". In both cases the category id is reset to "0",
 * NavigationActivity starts and the splash finishes. Back ends the process.
 */
package shopapp.myrealket;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import shopapp.myrealket.models.PrefUtils;
import shopapp.myrealket.models.User;

public class SplashActivity extends AppCompatActivity {


    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        UIReferences();
        UIEventListeners();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        Thread mSplashThread;
        mSplashThread = new Thread() {
            @Override
            public void run() {
                try {
                    // The wait runs on the worker thread so the UI thread stays free to draw the
                    // layout. Any exception in this block, including an interrupt, is swallowed,
                    // and the splash then stays open.
                    sleep(3000);
                    String login_status = PrefUtils.getlogin(SplashActivity.this);
                    user = PrefUtils.getUser(SplashActivity.this);
                    if (login_status.equalsIgnoreCase("") || login_status.equalsIgnoreCase(null)) {
                        PrefUtils.setlogin("", SplashActivity.this);
                        PrefUtils.setCat_ID("0", SplashActivity.this);
                        Intent i = new Intent(SplashActivity.this,  NavigationActivity.class);
                        startActivity(i);
                    } else{
                        PrefUtils.setlogin("0", SplashActivity.this);
                        PrefUtils.setCat_ID("0", SplashActivity.this);
                        Intent i = new Intent(SplashActivity.this, NavigationActivity.class);
                        startActivity(i);
                    }
                    SplashActivity.this.finish();
                } catch (Exception e) {

                }
            }
        };
        mSplashThread.start();

    }






    /**
     * UI event listeners
     */
    private void UIEventListeners() {

    }

    /**
     * UI References
     */
    private void UIReferences() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(1);
        finish();
    }
}
