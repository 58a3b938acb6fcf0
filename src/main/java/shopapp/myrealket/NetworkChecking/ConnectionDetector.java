/*
 * Wraps a context to answer whether a network is connected and to show an alert with a single
 * button.
 */
package shopapp.myrealket.NetworkChecking;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;

public class ConnectionDetector {
    private Context context;

    public ConnectionDetector(Context context) {
        this.context = context;
    }

    public boolean isConnectingToInternet() {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connectivity.getActiveNetworkInfo();
        // False both when no network is active and when one is active but not yet connected.
        return info != null && info.isConnected();
    }

    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        // Built on the context passed in, not the stored one, so that context must be an activity
        // able to host the dialog; OK has no listener and only dismisses.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
