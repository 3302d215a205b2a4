package com.fs.wfm;

import static com.fs.RegisteredTerminal.settle;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.wfm.data.local.EventPlanner;
import com.fs.wfm.ui.EventPlannerListFragment;
import com.google.android.material.tabs.TabLayout;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;

import planner.PlannerDao;
import qh.MainMenuItem;

/** Work orders (menu Brigades): the current and archive lists read the driver's orders from the local WFM tables. */
@RunWith(RobolectricTestRunner.class)
public class WorkOrdersTest {
    private static final long DAY = 86_400_000L;

    @Test
    public void brigadesMenuListsCurrentAndArchivedOrders() {
        Users driver = RegisteredTerminal.logIn("show_brigades", "1");
        driver.flota_user_id = 501;
        new DataSource<Users>(FS.getInstance(), Users.class).update(driver);
        long now = System.currentTimeMillis();
        PlannerDao planners = KoinJavaComponent.get(PlannerDao.class);
        planners.saveEventPlanner(planner(11, "WO-11", new Date(now + DAY))).blockingGet();
        planners.saveEventPlanner(planner(12, "WO-12", new Date(now - 3 * DAY))).blockingGet();

        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.Brigades);
        settle();

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("[WO-11]", numbers(activity).toString());
        tabs.getTabAt(1).view.performClick();
        settle();
        assertEquals("[WO-12]", numbers(activity).toString());
    }

    private static EventPlanner planner(int id, String number, Date dateTo) {
        EventPlanner planner = new EventPlanner();
        planner.setEvent_planner_id(id);
        planner.setEvent_number(number);
        planner.setFlota_user_id(501);
        planner.setDeleted(0);
        planner.setCity("Radom");
        planner.setCountry("PL");
        planner.setDate_from(new Date(dateTo.getTime() - DAY));
        planner.setDate_to(dateTo);
        return planner;
    }

    private static RecyclerView list(MainActivity activity) {
        RecyclerView list = list(activity.getSupportFragmentManager());
        if (list == null) throw new AssertionError("no work order list shown");
        return list;
    }

    private static RecyclerView list(androidx.fragment.app.FragmentManager manager) {
        for (androidx.fragment.app.Fragment f : manager.getFragments()) {
            if (f instanceof EventPlannerListFragment && f.isResumed()) return f.requireView().findViewById(R.id.recycler_view);
            RecyclerView nested = f.isAdded() ? list(f.getChildFragmentManager()) : null;
            if (nested != null) return nested;
        }
        return null;
    }

    private static java.util.List<String> numbers(MainActivity activity) {
        RecyclerView list = list(activity);
        java.util.List<String> numbers = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) numbers.add(((TextView) list.getChildAt(i).findViewById(R.id.textViewRouteName)).getText().toString());
        return numbers;
    }
}
