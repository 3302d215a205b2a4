package com.fs.worktime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.worktime.service.WorkTimeForegroundService;
import com.fs.worktime.ui.WorkTimeFragment;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import backend.Responder;
import qh.MainMenuItem;

/**
 * The work-time service that the login starts: it asks the server (routing key worktime) for the logged-in vehicle's
 * work time, stores the reply for menu WorkTime, and, with a stop due within 25 minutes, warns the driver with the
 * alert sound.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTimeFromServerTest {

    @Test
    public void theServiceFetchesTheWorkTimeShowsItAndWarnsTheDriver() throws Exception {
        try (Responder backend = new Responder("127.0.0.1", 5672, "terminal", "terminal-pass")) {
            ShadowLog.stream = System.out;
            backend.bind("mobile.outgoing", "worktime");
            // Driving, a stop due in 10 min 30 s; 45h 30min of last weekly rest.
            backend.on("worktime", r -> Map.of("data", JsonParser.parseString("{actualEventTypeId:3,"
                    + "reportStopTime:'2026-01-01 08:00:00',timeZone:'UTC',message:'Break in 10min',"
                    + "continuousDrivingNextBreakDurationTime:630,continuousDrivingTimeLeft:630,"
                    + "dailyRestRegularStartDate:'2026-01-01 08:00:00',dailyRestStartDate:'2026-01-01 08:00:00',"
                    + "dailyDrivingPeriodDriveStandardTimeLeft:3600,dailyDrivingPeriodDriveExtendedTimeLeft:3600,"
                    + "weeklyRestNearestRestTime:0,compensationsThisWeekRequiredCompensationTime:0,"
                    + "weeklyRestStartDate:'2026-01-01 08:00:00',weeklyDrivingTimeWeekTimeLeft:36000,"
                    + "weeklyDrivingTimeTwoWeekTimeLeft:216900,shortenedDailyRestInPeriodLeft:1,"
                    + "extendedDailyDrivingPeriodInWeekLeft:2,weeklyRestLastLongestRestTime:163800,"
                    + "weeklyDrivingPeriodStartDate:'2026-01-01 08:00:00',compensationsNextWeekRequiredCompensationTime:8100,"
                    + "adviceNextStopTimeTo:630,driverId:" + RegisteredTerminal.USER_ID + ",vehicleId:"
                    + RegisteredTerminal.FLEET_VEHICLE_ID + ",messageWithArgs:'Break in []',adviceNextStopTime:630,"
                    + "adviceOptionalBreakTime:0}")));
            // The device plays the alert sound (Robolectric's player needs to be told the sound exists).
            List<ShadowMediaPlayer> players = new CopyOnWriteArrayList<>();
            ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
            ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
            RegisteredTerminal.logInOnBroker();

            MainActivity activity = RegisteredTerminal.start();
            // The link is up (the terminal's device info arrived), as the service's first round needs.
            assertTrue(RegisteredTerminal.waitFor(() -> backend.devices.containsKey("T-1"), 30_000));
            Application app = RuntimeEnvironment.getApplication();
            Intent started = shadowOf(app).getNextStartedService();
            while (started != null && !WorkTimeForegroundService.class.getName().equals(started.getComponent().getClassName())) {
                started = shadowOf(app).getNextStartedService();
            }
            assertTrue("the login starts no WorkTimeForegroundService", started != null);
            ServiceController<WorkTimeForegroundService> service =
                    Robolectric.buildService(WorkTimeForegroundService.class, started).create().startCommand(0, 1);
            try {
                RegisteredTerminal.open(activity, MainMenuItem.WorkTime);
                View screen = RegisteredTerminal.shown(activity.getSupportFragmentManager(), WorkTimeFragment.class).requireView();

                assertTrue("no work time request", RegisteredTerminal.waitFor(() -> !backend.received("worktime").isEmpty(), 30_000));
                assertEquals(RegisteredTerminal.FLEET_VEHICLE_ID, backend.received("worktime").get(0).body.get("vehicleId").getAsInt());
                // The reply reaches the screen through Room's LiveData; the warning through the app's event and the main thread.
                assertTrue(RegisteredTerminal.waitFor(() -> "Break in 10min".equals(text(screen, R.id.workTimeAdviceMessage)), 30_000));
                assertEquals("45h 30min", text(screen, R.id.workTimeWRPreviousWeekDuration));
                assertTrue("no alert sound", RegisteredTerminal.waitFor(
                        () -> players.stream().anyMatch(p -> p.getSourceResId() == R.raw.order_mp3), 30_000));
            } finally {
                service.destroy(); // ends its polling loop and its minute ticker, as the logout does
            }
        }
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
