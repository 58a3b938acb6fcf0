/*
 * Gathers the body of each part of an incoming SMS from the "pdus" extra and relays the text
 * inside the app as a local "otp" broadcast carrying a "message" extra.
 */
package shopapp.myrealket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.SmsMessage;

public class MySMSBroadCastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        final Bundle bundle = intent.getExtras();

        String msg = "";
        if (bundle != null) {
            //---retrieve the SMS message received---
            Object[] pdus = (Object[]) bundle.get("pdus");
            final SmsMessage[] message = new SmsMessage[pdus.length];

            for (int i = 0; i < message.length; i++) {
                message[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
                // msg keeps growing across parts and is broadcast once per part, so with two PDUs
                // the first broadcast carries part one and the second carries both, each body
                // prefixed by "\r\nMessage: " and followed by "\r\n".
                msg += "\r\n" + "Message: ";
                msg += message[i].getMessageBody();
                msg += "\r\n";
                Intent intentmessage = new Intent("otp");
                intentmessage.putExtra("message", msg);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intentmessage);
            }
        }
    }
}
