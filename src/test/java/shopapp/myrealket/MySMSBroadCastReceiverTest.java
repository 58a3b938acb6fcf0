/*
 * Sends SMS_RECEIVED broadcasts built from raw PDUs to the app. It checks that the text reaches
 * the OTP field and the local "otp" broadcast.
 */
package shopapp.myrealket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MySMSBroadCastReceiverTest {

    /** A GSM SMS-DELIVER PDU from "1234" with the text in UCS-2. */
    private static byte[] pdu(String text) {
        // The final header byte is body.length, so one part holds at most 127 characters, that is,
        // 254 bytes.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[]{0x00, 0x04, 0x04, (byte) 0x81, 0x21, 0x43, 0x00, 0x08,
                0x62, 0x21, 0x71, 0x21, 0x43, 0x65, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }

    private static void receiveSms(String... parts) {
        // Each part becomes its own PDU in one intent, the way a multipart SMS arrives.
        Object[] pdus = new Object[parts.length];
        for (int i = 0; i < parts.length; i++) {
            pdus[i] = pdu(parts[i]);
        }
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
        // Broadcast delivery is queued on the main looper, so idling it runs the receivers before
        // the asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anSmsFillsTheOtpField() {
        ReadOTPActivity screen = Robolectric.buildActivity(ReadOTPActivity.class,
                new Intent().putExtra("phone", "9123456789")).setup().get();
        receiveSms("Your OTP is 482913");
        // Uses contains rather than equals because the broadcast message wraps the SMS text, as
        // the next test shows.
        assertTrue(((EditText) screen.findViewById(R.id.otp)).getText().toString().contains("Your OTP is 482913"));
    }

    @Test
    public void eachPartOfAnSmsIsBroadcast() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> messages = new ArrayList<>();
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent.getStringExtra("message"));
            }
        }, new IntentFilter("otp"));
        // Example: the parts "Your OTP " and "is 482913" give two broadcasts, and the second holds
        // both parts, each framed as \r\nMessage: ...\r\n. So the text accumulates across parts
        // and is broadcast again after each part.
        receiveSms("Your OTP ", "is 482913");
        assertEquals(2, messages.size());
        assertEquals("\r\nMessage: Your OTP \r\n\r\nMessage: is 482913\r\n", messages.get(1));
    }
}
