package app.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.startup.InitializationProvider;
import androidx.work.NetworkType;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.fs.FS;
import com.fs.RegisteredTerminal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** FS queues the MinIO clock check (every 15 minutes, online) when a driver logs in, and cancels it at the logout. */
@RunWith(RobolectricTestRunner.class)
public class MinioCheckSchedulerTest {

    @Test
    public void loginQueuesTheFifteenMinuteClockCheckAndLogoutCancelsIt() {
        Robolectric.setupContentProvider(InitializationProvider.class); // the manifest's startup provider: WorkManager
        RegisteredTerminal.logIn();

        assertTrue(RegisteredTerminal.waitFor(() -> checks().size() == 1, 30_000));
        WorkInfo check = checks().get(0);
        assertEquals(TimeUnit.MINUTES.toMillis(15), check.getPeriodicityInfo().getRepeatIntervalMillis());
        assertEquals(NetworkType.CONNECTED, check.getConstraints().getRequiredNetworkType());
        assertTrue(check.getState().toString(), !check.getState().isFinished());

        FS.getInstance().getSession().logOut();
        assertTrue(RegisteredTerminal.waitFor(() -> checks().get(0).getState() == WorkInfo.State.CANCELLED, 30_000));
    }

    private static List<WorkInfo> checks() {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfosForUniqueWork(MinioCheckScheduler.getTag()).get();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
