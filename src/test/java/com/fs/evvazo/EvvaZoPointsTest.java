package com.fs.evvazo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.evvazo.data.EvvaZoPlace;
import com.fs.evvazo.model.ActivityType;
import com.fs.evvazo.model.PlaceStatus;
import com.fs.evvazo.ui.EvvaZoMainFragment;
import com.fs.evvazo.storage.EvvaZoStorageDomain;
import com.fs.evvazo.ui.nestedViews.points.EvvaZoPointsFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import qh.MainMenuItem;

/** Menu EvvaZo: the points in progress and in the archive, and a point's status set by the driver. */
@RunWith(RobolectricTestRunner.class)
public class EvvaZoPointsTest {

    @Test
    public void pointsInProgressAndArchiveAndAnAcceptedPoint() {
        RegisteredTerminal.logIn("show_tmsn", "1");
        EvvaZoStorageDomain places = KoinJavaComponent.get(EvvaZoStorageDomain.class);
        places.savePlaces(Arrays.asList(place(41, PlaceStatus.DELIVERED, "Lipowa 1, Radom"), place(42, PlaceStatus.FINISHED, "Polna 2, Kielce"))).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        RegisteredTerminal.open(activity, MainMenuItem.EvvaZo);

        EvvaZoMainFragment main = RegisteredTerminal.shown(activity.getSupportFragmentManager(), EvvaZoMainFragment.class);
        TabLayout tabs = main.requireView().findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        View inProgress = points(main, false).requireView();
        RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(inProgress).contains("Lipowa 1, Radom"), 30_000);
        List<String> texts = RegisteredTerminal.texts(inProgress);
        assertTrue(texts.toString(), texts.contains("Lipowa 1, Radom"));
        assertFalse(texts.toString(), texts.contains("Polna 2, Kielce"));
        assertEquals(activity.getString(R.string.place_status_read_planning), text(inProgress, R.id.statusTv));

        inProgress.findViewById(R.id.acceptBtn).performClick();
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(inProgress).contains(activity.getString(R.string.place_status_accepted)), 30_000);
        assertEquals(activity.getString(R.string.place_status_accepted), text(inProgress, R.id.statusTv));
        assertEquals(View.VISIBLE, inProgress.findViewById(R.id.drivingStartedBtn).getVisibility());
        assertEquals(PlaceStatus.ACCEPTED, places.getPlace(41).blockingGet().get().getStatus());

        tabs.getTabAt(1).view.performClick();
        RegisteredTerminal.idle();
        RegisteredTerminal.waitFor(() -> RegisteredTerminal.texts(points(main, true).requireView()).contains("Polna 2, Kielce"), 30_000);
        assertTrue(RegisteredTerminal.texts(points(main, true).requireView()).contains("Polna 2, Kielce"));
    }

    private static EvvaZoPlace place(int id, PlaceStatus status, String address) {
        EvvaZoPlace place = new EvvaZoPlace();
        place.setPlaceId(id);
        place.setStatus(status);
        place.setAddress(address);
        place.setName("Point " + id);
        place.setActivityCode(ActivityType.LOAD.getValue());
        place.setVehicleId(RegisteredTerminal.FLEET_VEHICLE_ID);
        place.setExecutionDate(System.currentTimeMillis() + 3_600_000L);
        return place;
    }

    private static Fragment points(EvvaZoMainFragment main, boolean archive) {
        for (Fragment fragment : main.getChildFragmentManager().getFragments()) {
            if (fragment instanceof EvvaZoPointsFragment && fragment.requireArguments().getBoolean("IS_ARCHIVE") == archive) return fragment;
        }
        throw new AssertionError("no points list, archive " + archive);
    }

    private static String text(View view, int id) {
        return ((android.widget.TextView) view.findViewById(id)).getText().toString();
    }
}
