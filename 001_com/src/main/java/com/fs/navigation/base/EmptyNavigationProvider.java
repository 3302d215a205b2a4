/*
 * Stands in for a navigation backend when none is available. Each Single-returning method emits
 * false and never an error, and both capability flags and hasGpsFix return false. ETA and
 * current-location lookups return null, and the map type is NONE. The three-flag tunnel overload
 * comes from the interface default and also ends in false.
 */
package com.fs.navigation.base;

import android.location.Location;

import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.Single;

import java.util.List;

public class EmptyNavigationProvider implements NavigationProvider {

    private static final String TAG = EmptyNavigationProvider.class.getSimpleName();

    @Override
    public Single<Boolean> showOnMap(MapsGeocordinate mapsGeocoordinate) {
        // toString runs when showOnMap is called, before any subscription, so a null argument
        // throws here and not inside the Single.
        LogFacade.w(TAG, "showOnMap: " + mapsGeocoordinate.toString());
        // The warning is logged once per call, even if the returned Single is never subscribed;
        // false is emitted only on subscription.
        return Single.<Boolean>create(emitter -> emitter.onSuccess(false));
    }

    @Override
    public Single<Boolean> runNavigation(List<MapsGeocordinate> mapsGeocoordinate) {
        // As in showOnMap, a null list throws when this method is called.
        LogFacade.w(TAG, "runNavigation: " + mapsGeocoordinate.toString());
        return Single.create(emitter -> emitter.onSuccess(false));
    }

    @Override
    public Single<Boolean> showNavigation() {
        LogFacade.w(TAG, "showNavigation");
        return Single.create(emitter -> emitter.onSuccess(false));
    }

    @Override
    public MapType getNavigationType() {
        return MapType.NONE;
    }

    @Override
    public Single<Boolean> navigateTo(TunnelDataProvider data) {
        // A null data argument throws during this call, before the Single exists.
        LogFacade.w(TAG, "navigateTo: " + data.toString());
        return Single.create(emitter -> emitter.onSuccess(false));
    }

    @Override
    public Single<Boolean> navigateTo(double latitude, double longitude) {
        // Emits false like the others, but logs nothing.
        return Single.just(false);
    }

    @Override
    public Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> tunnelsData, boolean isOneFiveTunnelSelected) {
        return Single.create(emitter -> emitter.onSuccess(false));
    }

    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        // Returns null rather than an empty container, so callers need a null check with this
        // provider.
        return null;
    }

    @Override
    public String getAddressFromLocation(Location location) {
        return "";
    }

    @Override
    public boolean isSupportTunnelNavigation() {
        return false;
    }

    @Override
    public boolean isSupportETA() {
        return false;
    }

    @Override
    public boolean hasGpsFix() {
        return false;
    }

    @Override
    public MapsGeocordinate getCurrentLocation() {
        // Returns null, so callers must handle having no location; hasGpsFix above reports false
        // to match.
        return null;
    }
}
