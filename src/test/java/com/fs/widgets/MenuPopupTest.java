package com.fs.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Vibrator;
import android.widget.TextView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.chat.ui.ChatMenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An unread message while another module is on screen: the left menu's popup announces it with the reminder, and its row opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MenuPopupTest {

    @Test
    public void unreadMessageRaisesThePopupWhoseRowOpensTheChat() {
        RegisteredTerminal.logIn();
        RegisteredTerminal.unreadMessage();

        MainActivity activity = RegisteredTerminal.start();
        // The popup follows the unread count, read on worker threads (io, computation).
        RegisteredTerminal.waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d.isShowing() && d.findViewById(R.id.messagesRow) != null), 30_000);
        Dialog popup = null;
        for (Dialog shown : ShadowDialog.getShownDialogs()) if (shown.isShowing() && shown.findViewById(R.id.messagesRow) != null) popup = shown;
        assertNotNull("no popup", popup);
        assertEquals(activity.getString(R.string.popUpTxtViewNewMsg) + " 1", ((TextView) popup.findViewById(R.id.textNewMessages)).getText().toString());
        // The reminder (sound and a 300 ms vibration), repeated every 30 s while something is pending.
        assertEquals(300L, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());

        popup.findViewById(R.id.messagesRow).performClick();
        RegisteredTerminal.idle();
        assertFalse(popup.isShowing());
        RegisteredTerminal.shown(activity.getSupportFragmentManager(), ChatMenuFragment.class);
    }
}
