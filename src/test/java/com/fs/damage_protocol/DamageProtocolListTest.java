package com.fs.damage_protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.damage_protocol.ui.DalviRixListFragment;
import com.fs.damage_protocol.ui.scenarios.zalvelin.ZalleVoFragment;
import com.fs.db.DataSource;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.system.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Date;
import java.util.function.BooleanSupplier;

import app.db.dalvirix.DalviRixEntity;
import app.di4.ComponentHolder;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

/** Job 7 of issue 7: the left menu's damage protocol entry lists the driver's stored protocols and opens a new one. */
@RunWith(RobolectricTestRunner.class)
public class DamageProtocolListTest {

    @Test
    public void menuListsStoredProtocolsAndCreateOpensFirstPage() throws Exception {
        ShadowLog.stream = System.out;
        Settings settings = FS.get().getDataStore();
        settings.setValue("terminal_id", "T-100");
        settings.setValue("authorization_code", "stored-at-registration");
        settings.setValue("flota_url", "http://127.0.0.1");
        settings.setValue("ip", "127.0.0.1");
        app.util.AppSettings.setSkIp("127.0.0.1");
        app.util.AppSettings.setHaproxyIp("127.0.0.1");
        settings.setValue("flota_id", "7");
        settings.setValue("firma_id", "2");
        settings.setValue("damage_protocol", "1");
        Users driver = new Users();
        driver.id = 5;
        driver.imie = "Jan";
        driver.nazwisko = "Nowak";
        driver.login = "jnowak";
        driver.flota_id = 7;
        driver.firma_id = 2;
        driver.flota_user_id = 55;
        driver.active = 1;
        new DataSource<Users>(FS.get(), Users.class).insert(driver);
        Vehicles truck = new Vehicles();
        truck.id = 3;
        truck.flota_id = 7;
        truck.firma_id = 2;
        truck.flota_vehicle_id = 33;
        truck.registration_number = "WX 12345";
        truck.active = 1;
        new DataSource<Vehicles>(FS.get(), Vehicles.class).insert(truck);
        FS.get().getSession().logIn(Users.getUser(5), 3);
        DalviRixEntity stored = new DalviRixEntity("d-1", 7, 1, 33, 55, new Date(), "WX 12345");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
                ComponentHolder.instance.getAppComponent().getDatabase().getEntryDao().insertDalviRix(stored, continuation));

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ListView menu = activity.leftMenu.findViewById(R.id.menuListView);
        int entry = positionOf(menu, activity.getString(R.string.damage_protocol));
        menu.performItemClick(menu.getAdapter().getView(entry, null, menu), entry, menu.getAdapter().getItemId(entry));
        shadowOf(Looper.getMainLooper()).idle();

        DalviRixListFragment screen = (DalviRixListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        RecyclerView list = screen.requireView().findViewById(R.id.dpRecyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 1000);
        assertEquals("WX 12345", ((TextView) list.getChildAt(0).findViewById(R.id.dpRelatesTo)).getText().toString());

        screen.requireView().findViewById(R.id.createDalviRix).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View host = screen.requireView().findViewById(R.id.fragmentContainerView);
        assertEquals(View.VISIBLE, host.getVisibility());
        assertEquals(R.id.zalleVoFragment2, Navigation.findNavController(host).getCurrentDestination().getId());
        assertTrue(screen.getChildFragmentManager().findFragmentById(R.id.fragmentContainerView)
                .getChildFragmentManager().getPrimaryNavigationFragment() instanceof ZalleVoFragment);
    }

    private static int positionOf(ListView menu, String title) {
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (hasText(menu.getAdapter().getView(i, null, menu), title)) return i;
        }
        throw new AssertionError("no menu entry " + title);
    }

    private static boolean hasText(View view, String text) {
        if (view.getContentDescription() != null && text.contentEquals(view.getContentDescription())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
