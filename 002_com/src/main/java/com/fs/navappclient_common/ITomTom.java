/*
 * Declares what callers can do through a navigation-app provider: create its client, plan trips
 * and tracks, show or read locations, reverse-geocode, bring the app forward and hold the latest
 * ETA and destination snapshot.
 */
package com.fs.navappclient_common;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapsGeocordinate;

import java.util.ArrayList;

import org.json.JSONArray;

public interface ITomTom {

    void makeTrack(JSONArray latitudes, JSONArray longitudes);

    int microDegreeFromDegree(double degree);

    boolean isTomTom(Context activityContext);

    int getVersionCode();

    EtaDestinationContainer getEtaDestinationContainer();

    void setEtaDestinationContainer(EtaDestinationContainer etaDestinationContainer);

    void naviToForeground(Context context);

    boolean createNavAppClient(Context context);

    void planTrip(ArrayList<MapsGeocordinate> coordinates);

    void navigateWithoutTunnel(MapsGeocordinate[] coordinates);

    void setTTLogLevel(int type, boolean enable);

    String getAddressFromLocation(Location location);

    /**
     * Callback that receives a resolved address as one string.
     */
    interface AddressListener {

        void onAddress(String address);
    }

    void displayLocation(Pair<Double,Double> coords);

    MapsGeocordinate getCurrentLocation();
}
