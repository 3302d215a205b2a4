package com.fs.newappclient_api;

import android.content.Context;
import android.location.Location;
import android.util.Pair;

import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapsGeocordinate;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

/**
 * Wraps the client object that TomTomProviderFactory loads by reflection: each call is invoked
 * by name on that object. Listeners are kept here.
 */
public class TomTom implements IMyTomTom {

    private final Object provider;
    private final List<TomTomListener> listeners = new CopyOnWriteArrayList<>();

    public TomTom(Object provider) {
        this.provider = provider;
    }

    private Object call(String name, Object... args) {
        for (Method m : provider.getClass().getMethods()) {
            if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
                try {
                    return m.invoke(provider, args);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        throw new UnsupportedOperationException(name);
    }

    @Override
    public void addTomTomListener(TomTomListener tomTomListener) {
        listeners.add(tomTomListener);
    }

    @Override
    public void removeTomTomListener(TomTomListener tomTomListener) {
        listeners.remove(tomTomListener);
    }

    @Override
    public void makeTrack(JSONArray latitudes, JSONArray longitudes) {
        call("makeTrack", latitudes, longitudes);
    }

    @Override
    public int microDegreeFromDegree(double degree) {
        return (Integer) call("microDegreeFromDegree", degree);
    }

    @Override
    public boolean isTomTom(Context activityContext) {
        return (Boolean) call("isTomTom", activityContext);
    }

    @Override
    public int getVersionCode() {
        return (Integer) call("getVersionCode");
    }

    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        return (EtaDestinationContainer) call("getEtaDestinationContainer");
    }

    @Override
    public void setEtaDestinationContainer(EtaDestinationContainer etaDestinationContainer) {
        call("setEtaDestinationContainer", etaDestinationContainer);
    }

    @Override
    public void naviToForeground(Context context) {
        call("naviToForeground", context);
    }

    @Override
    public boolean createNavAppClient(Context context) {
        return (Boolean) call("createNavAppClient", context);
    }

    @Override
    public void planTrip(ArrayList<MapsGeocordinate> coordinates) {
        call("planTrip", coordinates);
    }

    @Override
    public void navigateWithoutTunnel(MapsGeocordinate[] coordinates) {
        call("navigateWithoutTunnel", (Object) coordinates);
    }

    @Override
    public void setTTLogLevel(int type, boolean enable) {
        call("setTTLogLevel", type, enable);
    }

    @Override
    public String getAddressFromLocation(Location location) {
        return (String) call("getAddressFromLocation", location);
    }

    @Override
    public void displayLocation(Pair<Double, Double> coords) {
        call("displayLocation", coords);
    }

    @Override
    public MapsGeocordinate getCurrentLocation() {
        return (MapsGeocordinate) call("getCurrentLocation");
    }
}
