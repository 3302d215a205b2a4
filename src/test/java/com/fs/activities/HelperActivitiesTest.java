package com.fs.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fs.RegisteredTerminal;
import com.fs.tms.ui.scenarios.widgets.SignatureWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import app.config.AuthorizationResult;
import app.config.PassAuthorizationContract;

/** The helper screens, each opened from its caller's own contract and handing its result back to it. */
@RunWith(RobolectricTestRunner.class)
public class HelperActivitiesTest {

    /** The handover's password check: the driver's password is right, the second person's box "forgot" is ticked. */
    @Test
    public void passwordCheckReturnsWhoWasAuthorized() {
        RegisteredTerminal.setUp();
        PassAuthorizationContract contract = new PassAuthorizationContract();
        Map<String, String> input = new HashMap<>();
        input.put("authTitle", "Handover");
        input.put("user1ID", "501");
        input.put("user2ID", "999");
        input.put("forgotPassTitle", "Forgot password");
        Intent intent = contract.createIntent(RuntimeEnvironment.getApplication(), input);
        PassAuthorizationActivity screen = Robolectric.buildActivity(PassAuthorizationActivity.class, intent).setup().get();
        assertEquals("Handover", ((TextView) screen.findViewById(R.id.authTitle)).getText().toString());

        ((TextView) screen.findViewById(R.id.editTxtPass1)).setText("wrong");
        screen.findViewById(R.id.btnGo).performClick();
        RegisteredTerminal.idle();
        assertFalse(screen.isFinishing());

        ((TextView) screen.findViewById(R.id.editTxtPass1)).setText(RegisteredTerminal.PASSWORD);
        screen.findViewById(R.id.checkBoxPass2).performClick();
        screen.findViewById(R.id.btnGo).performClick();

        assertTrue(RegisteredTerminal.waitFor(screen::isFinishing, 30_000));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        AuthorizationResult result = contract.parseResult(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Boolean.TRUE, result.getAuthorizedFlag());
        assertEquals(Boolean.FALSE, result.getSecondaryFlag());
        PassAuthorizationResult sameResult = new com.fs.activities.PassAuthorizationContract().parseResult(shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(Boolean.TRUE, sameResult.getPass1Success());
        assertEquals(Boolean.FALSE, sameResult.getPass2Success());
    }

    /** A route scenario's signature widget opens the signature pad; what is drawn there comes back to the widget. */
    @Test
    public void signatureComesBackToTheWidget() {
        RegisteredTerminal.logIn();
        MainActivity host = RegisteredTerminal.start();
        SignatureWidget widget = new SignatureWidget(host, null, "Sign", "Documents handed over", "I confirm the delivery", "Send", "Clear");
        while (shadowOf(host).getNextStartedActivity() != null) { } // what the start asked for
        widget.onClick(widget);
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(SignatureActivity.class.getName(), opened.getComponent().getClassName());

        SignatureActivity pad = Robolectric.buildActivity(SignatureActivity.class, opened).setup().get();
        assertEquals("I confirm the delivery", ((TextView) pad.findViewById(R.id.text_to_sign)).getText().toString());
        View ink = pad.findViewById(R.id.signature);
        RegisteredTerminal.texts(pad.getWindow().getDecorView());
        long t = SystemClock.uptimeMillis();
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 60, 40, 0));
        ink.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, 120, 80, 0));
        pad.findViewById(R.id.signButton).performClick();
        RegisteredTerminal.idle();

        assertTrue(pad.isFinishing());
        assertFalse(widget.isEmpty());
        ImageView image = widget.findViewById(R.id.signatureImage);
        assertNotNull(((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    /** A photo row of the documents opens the viewer with the photo's path; the viewer shows that photo. */
    @Test
    public void documentViewerShowsThePhotoOfItsPath() throws Exception {
        RegisteredTerminal.logIn();
        MainActivity host = RegisteredTerminal.start();
        File photo = new File(host.getFilesDir(), "cmr.jpg");
        Bitmap taken = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            taken.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        while (shadowOf(host).getNextStartedActivity() != null) { } // what the start asked for
        DocumentViewActivity.startWithPath(host, photo.getPath());
        Intent opened = shadowOf(host).getNextStartedActivity();

        DocumentViewActivity viewer = Robolectric.buildActivity(DocumentViewActivity.class, opened).setup().get();
        ImageView image = viewer.findViewById(R.id.photo_view);
        // Coil decodes on a worker thread; the placeholder is square, the photo twice as wide as high.
        assertTrue(RegisteredTerminal.waitFor(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 2 * ((BitmapDrawable) image.getDrawable()).getBitmap().getHeight(), 30_000));
    }
}
