/*
 * Sets the contract for a navigation backend that a repository can wrap. Actions that talk to a
 * navigation app return a Single of Boolean, while capability, position, ETA and address queries
 * return plain values. The two default methods give every implementation a three-flag tunnel
 * overload and a test-mode check, without extra code.
 */
package com.fs.navigation.base;

import android.location.Location;

import com.fs.injection.Injector;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;

import io.reactivex.Single;

import java.util.List;

public interface NavigationProvider {
    Single<Boolean> showOnMap(MapsGeocordinate mapsGeocordinate);
    Single<Boolean> runNavigation(List<MapsGeocordinate> mapsGeocordinateList);
    Single<Boolean> showNavigation();
    MapType getNavigationType();
    Single<Boolean> navigateTo(TunnelDataProvider data);
    Single<Boolean> navigateTo(double latitude, double longitude);
    Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> tunnelsData, boolean isOneFiveTunnelSelected);
    EtaDestinationContainer getEtaDestinationContainer();
    boolean isSupportTunnelNavigation();
    boolean isSupportETA();
    boolean hasGpsFix();
    MapsGeocordinate getCurrentLocation();
    String getAddressFromLocation(Location location);

    /**
     * The default ignores isPrecomputed and calls the two-flag overload. Only implementations that
     * override this method can act on the flag.
     */
    default Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> tunnelsData, boolean isOneFiveTunnelSelected, boolean isPrecomputed) {
        return navigateToByTunnel(tunnelsData, isOneFiveTunnelSelected);
    }

    /**
     * Reads the test-mode flag from the object held by the Injector singleton each time it is
     * called, so it is not cached per provider.
     */
    default boolean isTestMode(){
        return Injector.INSTANCE.get().isTestMode();
    }
}
