package com.fs.worktime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.injection.Injector;
import com.fs.worktime.model.domain.ActivityType;
import com.fs.worktime.model.entity.WorkTimeEntity;
import com.fs.worktime.service.WorkTimeForegroundService;
import com.fs.worktime.ui.WorkTimeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import app.worktime.WorkTimeDao;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import qh.MainMenuItem;

/** Menu WorkTime: the counters of the work time the server reported for the logged-in vehicle. */
@RunWith(RobolectricTestRunner.class)
public class WorkTimeTest {

    @Test
    public void workTimeScreenShowsTheStoredCountersAndTheServiceRunsAfterLogin() {
        RegisteredTerminal.logIn();
        // The work time as the server's reply is stored: 45h 30min last weekly rest, 60h 15min left in two weeks,
        // 2h 15min compensation next week, driving now.
        Date now = new Date();
        WorkTimeEntity reply = new WorkTimeEntity(RegisteredTerminal.FLEET_VEHICLE_ID, ActivityType.DRIVE, now, now,
                "Break in 40 min", 2400, 2400, now, now, 3600, 3600, 0, 0, now, 36000, 216900, 1, 2, 163800, 8100,
                2400, 0, "Break in [] min", 2400, 0, false);
        WorkTimeDao dao = Injector.INSTANCE.get().getDatabase().getAlertDao();
        try {
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> dao.insertWorkTime(reply, continuation));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }

        MainActivity activity = RegisteredTerminal.start();
        java.util.List<String> services = new java.util.ArrayList<>();
        for (Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); started != null;
                started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) {
            services.add(started.getComponent().getClassName());
        }
        assertTrue("the work-time service is started at login: " + services, services.contains(WorkTimeForegroundService.class.getName()));
        RegisteredTerminal.open(activity, MainMenuItem.WorkTime);
        View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), WorkTimeFragment.class).requireView();
        // The stored row reaches the screen through Room's LiveData (a DB thread) and a coroutine.
        RegisteredTerminal.waitFor(() -> "Break in 40 min".equals(text(screen, R.id.workTimeAdviceMessage)), 30_000);

        assertEquals("45h 30min", text(screen, R.id.workTimeWRPreviousWeekDuration));
        assertEquals("60h 15min", text(screen, R.id.workTimeLeftRW90));
        assertEquals("2h 15min", text(screen, R.id.workTimeNextWeekCompensationTakes));
        assertEquals("Break in 40 min", text(screen, R.id.workTimeAdviceMessage));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.work_time_advice_layout).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.work_time_wait_layout).getVisibility());
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
