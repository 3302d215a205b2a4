package com.fs.tms;

import static com.fs.RegisteredTerminal.settle;
import static com.fs.tms.RouteScreensTest.click;
import static com.fs.tms.RouteScreensTest.clickables;
import static com.fs.tms.RouteScreensTest.clickOrders;
import static com.fs.tms.RouteScreensTest.semantics;
import static com.fs.tms.RouteScreensTest.settleUntil;
import static com.fs.tms.RouteScreensTest.showing;
import static com.fs.tms.RouteScreensTest.shownList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;

import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;

import com.fs.RegisteredTerminal;
import com.fs.activities.MainActivity;
import com.fs.activities.R;
import com.fs.tms.data.local.Route;
import com.fs.tms.ui.station.DetailsFragment;
import com.fs.tms.ui.station.StationFragment;
import com.fs.tms.ui.stationList.StationListFragment;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.qualifier.StringQualifier;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.routes.RouteRepository;

/** The finish button of a station in a route that locks the next point. */
@RunWith(RobolectricTestRunner.class)
public class StationFinishTest {

    /** The route's station without orders opens at the station level; its finish button stores the station done and goes. */
    @Test
    public void finishButtonStoresTheStationDoneAndGoes() {
        RegisteredTerminal.logIn();
        int vehicle = RegisteredTerminal.FLEET_VEHICLE_ID;
        // The app reads the dates as UTC.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        String json = "[{routeId:7,sentDate:'" + utc.format(new Date()) + "',version:1,vehicleId:" + vehicle + ",routeNumber:'R-7',status:3,configuration:{lockNextPoint:true}"
                + ",stations:[{type:0,name:'Depot C',attachedVehicleId:" + vehicle + ",address:{city:'Radom',street:'Lipowa',latitude:51.4,longitude:21.15}}]}]";
        RouteRepository routes = KoinJavaComponent.get(RouteRepository.class);
        routes.insertRoutes(KoinJavaComponent.<Gson>get(Gson.class, new StringQualifier("tms_rabbit_gson")).fromJson(json, Route[].class)).blockingGet();
        MainActivity activity = RegisteredTerminal.start();
        settle();
        clickOrders(activity);
        shownList(activity).getChildAt(0).performClick();
        settle();
        RecyclerView stations = RegisteredTerminal.shown(activity.getSupportFragmentManager(), StationListFragment.class).requireView().findViewById(R.id.recycler_view);
        settleUntil(() -> stations.getChildCount() > 0);
        click(clickables(semantics((ComposeView) stations.getChildAt(0))).get(0));
        settleUntil(() -> activity.getCurrentFragment() instanceof StationFragment station && showing(station.getChildFragmentManager(), DetailsFragment.class));
        View details = RegisteredTerminal.shown(((StationFragment) activity.getCurrentFragment()).getChildFragmentManager(), DetailsFragment.class).requireView();
        Button finish = details.findViewById(R.id.details_button_approve);
        assertEquals(View.VISIBLE, finish.getVisibility());

        finish.performClick();
        settleUntil(() -> finish.getVisibility() == View.GONE);
        assertEquals(View.GONE, finish.getVisibility());
        assertTrue(routes.getRouteById(7).blockingGet().get().getStations()[0].isDone());
    }
}
