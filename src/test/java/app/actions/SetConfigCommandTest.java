package app.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListAdapter;
import android.widget.ListView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import backend.Responder;
import qh.MainMenuItem;

/** The server's diag command set_config stores the setting and the left menu follows it at once. */
@RunWith(RobolectricTestRunner.class)
public class SetConfigCommandTest {

    @Test
    public void aSettingSetByTheServerSwitchesItsMenuEntryOn() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            ShadowLog.stream = System.out;
            RegisteredTerminal.logInOnBroker();
            MainActivity activity = RegisteredTerminal.start();
            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000)); // the terminal's queue is consumed
            ListView menu = activity.findViewById(R.id.menuListView);
            assertFalse(lists(menu.getAdapter(), MainMenuItem.Costs));

            assertEquals(200, RegisteredTerminal.diag(backend, "set_config", "key", "show_costs", "value", "1").get("code").getAsInt());
            assertTrue(RegisteredTerminal.waitFor(() -> lists(menu.getAdapter(), MainMenuItem.Costs), 30_000));
        }
    }

    private static boolean lists(ListAdapter menu, MainMenuItem item) {
        for (int i = 0; i < menu.getCount(); i++) if (menu.getItem(i) == item) return true;
        return false;
    }
}
