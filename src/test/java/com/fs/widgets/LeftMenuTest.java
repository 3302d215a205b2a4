package com.fs.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.fragments.LoginFragment;
import com.fs.tms.ui.RouteTransportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import qh.MainMenuItem;

/** The left menu after the login: the switched-on entries with their badges, the first one opened; back logs out. */
@RunWith(RobolectricTestRunner.class)
public class LeftMenuTest {

    @Test
    public void menuFollowsTheSettingsShowsBadgesAndLogsOut() {
        RegisteredTerminal.logIn("show_costs", "1", "hide_settings", "1");
        RegisteredTerminal.unreadMessage();

        MainActivity activity = RegisteredTerminal.start();
        ListView menu = activity.findViewById(R.id.menuListView);
        List<MainMenuItem> entries = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) entries.add((MainMenuItem) menu.getAdapter().getItem(i));
        assertEquals(View.VISIBLE, activity.leftMenu.getVisibility());
        assertTrue(entries.contains(MainMenuItem.Costs));
        assertFalse(entries.contains(MainMenuItem.Settings));
        assertEquals(MainMenuItem.Orders, entries.get(0));
        assertTrue(RegisteredTerminal.shown(activity) instanceof RouteTransportFragment);

        // The unread count is read on worker threads (io, computation) and shown through the main looper.
        RegisteredTerminal.waitFor(() -> "1".equals(((TextView) menu.getAdapter().getView(entries.indexOf(MainMenuItem.Chat), null, menu).findViewById(R.id.textMsg)).getText().toString()), 30_000);
        View chat = menu.getAdapter().getView(entries.indexOf(MainMenuItem.Chat), null, menu);
        assertEquals(View.VISIBLE, chat.findViewById(R.id.blinkLayout).getVisibility());
        assertEquals("1", ((TextView) chat.findViewById(R.id.textMsg)).getText().toString());

        activity.onBackPressed();
        RegisteredTerminal.idle();
        AlertDialog logout = (AlertDialog) ShadowDialog.getLatestDialog();
        logout.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        RegisteredTerminal.idle();

        assertFalse(FS.getInstance().getSession().isLoggedIn());
        assertTrue(RegisteredTerminal.shown(activity) instanceof LoginFragment);
        assertEquals(View.GONE, activity.leftMenu.getVisibility());
    }
}
