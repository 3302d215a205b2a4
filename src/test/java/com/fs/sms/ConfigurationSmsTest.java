package com.fs.sms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Telephony;
import android.widget.TextView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/** Configuration by SMS: the parts of a series are kept until the last one arrives, then the first-launch screen uses them. */
@RunWith(RobolectricTestRunner.class)
public class ConfigurationSmsTest {

    @Test
    public void configurationSeriesReachesTheFirstLaunchScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // As on a phone: the system holds BROADCAST_SMS, the app RECEIVE_SMS (and the phone state the screen reads).
        shadowOf(app).grantPermissions(Manifest.permission.BROADCAST_SMS, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_PHONE_STATE);

        receive("cfg:1;key_sk_ip:127.0.0.1");
        RegisteredTerminal.idle();
        assertEquals("", FS.getLibraryConfig().getString("key_sk_ip", ""));

        // The second part is the last one (#), and comes as a long SMS in two PDUs.
        receive("cfg:2;key_haproxy_ip:", "127.0.0.2#");
        for (int i = 0; i < 50 && FS.getLibraryConfig().getString("key_haproxy_ip", "").isEmpty(); i++) {
            RegisteredTerminal.idle();
        }
        assertEquals("127.0.0.1", FS.getLibraryConfig().getString("key_sk_ip", ""));
        assertEquals("127.0.0.2", FS.getLibraryConfig().getString("key_haproxy_ip", ""));

        MainActivity activity = RegisteredTerminal.start();
        activity.findViewById(R.id.serverCheckBox).performClick();
        assertEquals("127.0.0.1:7005", ((TextView) activity.findViewById(R.id.firsSyncFscomIp)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.firsSyncHaIp)).getText().toString().startsWith("127.0.0.2:"));
    }

    /** Broadcasts an incoming SMS as the telephony service does: one GSM SMS-DELIVER PDU per text. */
    private static void receive(String... texts) {
        Object[] pdus = new Object[texts.length];
        for (int i = 0; i < texts.length; i++) pdus[i] = deliverPdu(texts[i]);
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        intent.putExtra("pdus", pdus);
        intent.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendBroadcast(intent, Manifest.permission.RECEIVE_SMS);
    }

    /** No SMSC, sender +48601234567, UCS-2 text (3GPP TS 23.040). */
    private static byte[] deliverPdu(String text) {
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.writeBytes(new byte[] {0x00, 0x04, 0x0B, (byte) 0x91, (byte) 0x84, 0x06, 0x21, 0x43, 0x65, (byte) 0xF7,
                0x00, 0x08, 0x62, 0x21, 0x71, (byte) 0x90, 0x00, 0x00, 0x00, (byte) body.length});
        pdu.writeBytes(body);
        return pdu.toByteArray();
    }
}
