package shopapp.myrealket;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/** NavigationActivity finishes itself when it opens this screen, so Back opens it again. */
public class CartActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, NavigationActivity.class));
        finish();
    }
}
