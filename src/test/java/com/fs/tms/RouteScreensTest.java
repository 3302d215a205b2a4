package com.fs.tms;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.fs.FS;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.db.Users;
import com.fs.db.Vehicles;
import com.fs.tms.data.local.Route;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.routes.RouteRepository;
import app.util.AppSettings;

/** Routes list (menu Orders), behind the registered, logged-in state. */
@RunWith(RobolectricTestRunner.class)
public class RouteScreensTest {

    @Test
    public void ordersMenuListsRoutesInProgressAndInArchive() throws Exception {
        MainActivity activity = startRegisteredWithRoutes();
        clickOrders(activity);

        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("In progress", String.valueOf(tabs.getTabAt(0).getText()));
        assertEquals("Archive", String.valueOf(tabs.getTabAt(1).getText()));
        assertEquals("R-5", routeNames(activity));

        tabs.getTabAt(1).view.performClick();
        settle();
        assertEquals("R-6", routeNames(activity));
    }

    /** The state a registered terminal has after its first sync and a login, then MainActivity starts. */
    private static MainActivity startRegisteredWithRoutes() {
        FS fs = FS.get();
        fs.getDataStore().setValue("flota_id", 1);
        fs.getDataStore().setValue("firma_id", 1);
        fs.getDataStore().setValue("flota_url", "http://127.0.0.1");
        fs.getDataStore().setValue("ip", "127.0.0.1");
        AppSettings.setSkIp("127.0.0.1");
        AppSettings.setHaproxyIp("127.0.0.1");
        fs.getSession().setTerminalId("T-1");
        fs.getSession().setAuthKey("code-of-a-registered-terminal");

        Users user = new Users();
        user.imie = "Jan";
        user.nazwisko = "Nowak";
        user.active = 1;
        user.flota_id = 1;
        user.firma_id = 1;
        user.insertToBase();
        Vehicles vehicle = new Vehicles();
        vehicle.flota_id = 1;
        vehicle.firma_id = 1;
        vehicle.flota_vehicle_id = 77;
        vehicle.registration_number = "WX 1234";
        vehicle.active = 1;
        vehicle.insertToBase();
        fs.getSession().logIn(Users.getUser(user.id), vehicle.id);

        String now = '"' + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()) + '"';
        String json = "[{routeId:5,sentDate:" + now + ",version:1,vehicleId:77,routeNumber:'R-5',loadingDate:" + now + ",unloadingDate:" + now
                + ",status:2,stations:[{type:0,name:'Depot A',events:[{eventId:51,isLoading:true,dateFrom:" + now + ",dateTo:" + now
                + ",availableEventStatuses:[{statusId:1020},{statusId:1021},{statusId:1022,isEndingPoint:true}]}]}]},"
                + "{routeId:6,sentDate:" + now + ",version:1,vehicleId:77,routeNumber:'R-6',unloadingDate:" + now
                + ",status:5,stations:[{type:1,name:'Old stop',events:[{eventId:61,isLoading:false,dateFrom:" + now + ",dateTo:" + now + "}]}]}]";
        Gson gson = KoinJavaComponent.get(Gson.class, new StringQualifier("tms_rabbit_gson"));
        KoinJavaComponent.<RouteRepository>get(RouteRepository.class).insertRoutes(gson.fromJson(json, Route[].class)).blockingGet();

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        return activity;
    }

    private static void clickOrders(MainActivity activity) {
        ListView menu = activity.findViewById(R.id.menuListView);
        View row = menu.getAdapter().getView(0, null, menu);
        assertEquals(activity.getString(R.string.routes), row.findViewById(R.id.menuImage).getContentDescription());
        menu.performItemClick(row, 0, menu.getAdapter().getItemId(0));
        settle();
    }

    private static String routeNames(MainActivity activity) {
        RecyclerView list = shownList(activity);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.append(names.length() > 0 ? "," : "").append(((TextView) list.getChildAt(i).findViewById(R.id.textViewRouteName)).getText());
        }
        return names.toString();
    }

    private static RecyclerView shownList(MainActivity activity) {
        RecyclerView list = find(activity.getWindow().getDecorView(), RecyclerView.class);
        assertNotNull(list);
        return list;
    }

    private static <T> T find(View v, Class<T> type) {
        if (type.isInstance(v) && v.isShown() && v.getWidth() > 0 && !(v.getParent() instanceof ViewPager2)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Lets the app's worker threads finish and the main looper run what they posted. */
    private static void settle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
