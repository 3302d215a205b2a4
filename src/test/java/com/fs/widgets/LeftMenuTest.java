package com.fs.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.costs.type.CostTypeFragment;
import com.fs.fragments.LoginFragment;
import com.fs.tms.ui.RouteTransportFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import qh.MainMenuItem;

/**
 * The left menu after the login: the switched-on entries with their badges, the first one opened; back logs out. On a
 * tablet each entry's row is on screen in the menu panel, and a touch on a row opens its screen.
 */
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

    @Test
    @Config(qualifiers = "w1024dp-h600dp-land-mdpi")
    public void eachEntrysRowIsInThePanelAndATouchOnItOpensItsScreen() {
        RegisteredTerminal.logIn("show_costs", "1");
        MainActivity activity = RegisteredTerminal.start();
        View screen = activity.getWindow().getDecorView();
        DisplayMetrics size = activity.getResources().getDisplayMetrics();
        screen.measure(View.MeasureSpec.makeMeasureSpec(size.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(size.heightPixels, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, size.widthPixels, size.heightPixels);

        ListView menu = activity.findViewById(R.id.menuListView);
        Rect panel = place(activity.leftMenu);
        assertEquals(menu.getAdapter().getCount(), menu.getChildCount());
        Rect costs = null;
        for (int i = 0; i < menu.getChildCount(); i++) {
            Rect row = place(menu.getChildAt(i));
            assertTrue(row + " in " + panel, row.height() > 0 && panel.contains(row));
            if (menu.getAdapter().getItem(menu.getFirstVisiblePosition() + i) == MainMenuItem.Costs) costs = row;
        }

        long t = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, costs.exactCenterX(), costs.exactCenterY(), 0));
        activity.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, costs.exactCenterX(), costs.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the list clicks after the row's pressed state
        RegisteredTerminal.idle();
        assertTrue(RegisteredTerminal.shown(activity) instanceof CostTypeFragment);
    }

    /** The view's place in the window. */
    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }
}
