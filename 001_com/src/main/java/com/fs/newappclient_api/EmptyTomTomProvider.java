/*
 * Stands in for a real TomTom client when none can be loaded: every method does nothing or returns
 * a neutral value. Callers such as TomTomNavigationProvider then see no location, no address, an
 * empty ETA container and false checks, and they use their own fallbacks.
 */
package com.fs.newappclient_api;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapsGeocordinate;

import java.util.ArrayList;

import org.json.JSONArray;

public class EmptyTomTomProvider implements IMyTomTom {

    @Override
    public void addTomTomListener(TomTomListener tomTomListner) {

    }

    @Override
    public void removeTomTomListener(TomTomListener tomTomListner) {

    }

    @Override
    public void displayLocation(Pair<Double, Double> location) {

    }

    @Override
    public MapsGeocordinate getCurrentLocation() {
        // Null makes TomTomNavigationProvider fall back to the Android last known location.
        return null;
    }

    @Override
    public boolean createNavAppClient(Context context) {
        return false;
    }

    @Override
    public void naviToForeground(Context context) {

    }

    @Override
    public void navigateWithoutTunnel(MapsGeocordinate[] track) {

    }

    @Override
    public void planTrip(ArrayList<MapsGeocordinate> waypoints) {

    }

    @Override
    public boolean isTomTom(Context c) {
        return false;
    }

    @Override
    public void makeTrack(JSONArray latitude, JSONArray longitude) {

    }

    @Override
    public int microDegreeFromDegree(double d) {
        return 0;
    }

    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        // Returns the shared empty container rather than null, so a read-and-reset by callers
        // still hands back a usable object.
        return EtaDestinationContainer.EMPTY_CONTAINER;
    }

    @Override
    public void setEtaDestinationContainer(EtaDestinationContainer etaDestinationContainer) {

    }

    @Override
    public int getVersionCode() {
        // Minus one marks that no client version is available.
        return -1;
    }

    @Override
    public void setTTLogLevel(int TTLogLevel,
                              boolean enabled) {

    }

    @Override
    public String getAddressFromLocation(Location point) {
        return null;
    }
}
