package com.fs.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brilabex.sdk.remoteapi.ApiPoi;
import com.brilabex.sdk.remoteapi.model.Poi;
import com.fs.RegisteredTerminal;
import com.fs.navigation.base.NavigationProvider;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.java.KoinJavaComponent;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.stream.Collectors;

import io.reactivex.observers.TestObserver;

/**
 * The fleet's POI file in Brilabex after login (its own class, so that it runs in a fresh process: the trust of a
 * second stand-in certificate in one process is not dependable).
 */
@RunWith(RobolectricTestRunner.class)
public class PoiBrilabexTest {

    @After
    public void stopStorage() {
        if (PoiTest.BrilabexTerminal.storage != null) PoiTest.BrilabexTerminal.storage.close();
        PoiTest.BrilabexTerminal.storage = null;
        RegisteredTerminal.trustDefaults();
    }

    /** Brilabex, installed when the app started, gets the POIs of the file fetched at login in its "customer_poi" category. */
    @Test
    @Config(application = PoiTest.BrilabexTerminal.class)
    public void afterLoginTheFleetsPoisFillBrilabexsCustomerPoiCategory() throws Exception {
        PoiTest.put("data", "/fleet7/firm3/brilabex/pois.csv");
        RegisteredTerminal.logIn();
        PoiTest.waitFor(PoiTest::downloaded);
        assertTrue("pois.csv not downloaded", PoiTest.downloaded());
        TestObserver<Boolean> navigation = KoinJavaComponent.<NavigationProvider>get(NavigationProvider.class).navigateTo(52.5, 20.5).test();
        PoiTest.waitFor(() -> !navigation.values().isEmpty() || !navigation.errors().isEmpty());

        List<Poi> pois = ApiPoi.getPoiList("customer_poi", false, 0);
        assertEquals(List.of("Depot A", "Fuel B"), pois.stream().map(Poi::getName).collect(Collectors.toList()));
        assertEquals(51.4, pois.get(0).getLocation().getY() / 1e5, 1e-4);
    }
}
