/*
 * Implements the app's NavigationProvider on top of the TomTom client that TomTomProviderFactory
 * supplies; every operation asks the factory for a provider afresh instead of keeping one. Calls
 * that return Single only run their work when subscribed, and they report whether the request was
 * handed to the client. Tunnel navigation asks TomTomTunnelStrategy for latitude and longitude
 * arrays built from the stations and the current position. If there are too few points, it falls
 * back to plain navigation to the last station. The current position comes from the client's fix
 * first and from the injected Location's last known location second.
 */
package com.fs.navigation.tomtom;

import android.content.Context;
import android.util.Pair;

import com.fs.navappclient_common.ITomTom;
import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;
import com.fs.navigation.base.NavigationProvider;
import com.fs.navigation.util.NaviUtil;
import com.fs.newappclient_api.TomTomProviderFactory;
import com.fs.system.Location;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class TomTomNavigationProvider implements NavigationProvider {
    private final Context mContext;
    private final TomTomTunnelStrategy tunnelStrategy;

    private final Location location;

    public TomTomNavigationProvider(Context context, TomTomTunnelStrategy tunnelStrategy, Location location) {
        mContext = context;
        this.tunnelStrategy = tunnelStrategy;
        this.location = location;
    }

    @Override
    public Single<Boolean> showOnMap(MapsGeocordinate mapsGeocoordinate) {
        // A null coordinate yields false at once, without building a provider or calling the
        // client.
        if (mapsGeocoordinate == null) {
            return Single.just(false);
        }
        return Single.create(emitter -> {
            TomTomProviderFactory.getTomTomProvider(mContext).displayLocation(
                    new Pair<>(mapsGeocoordinate.getLatitude(), mapsGeocoordinate.getLongitude()));
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> runNavigation(List<MapsGeocordinate> mapsGeocoordinate) {
        return Single.create(emitter -> {
            // An empty list emits false. A null list would throw inside create, and RxJava
            // delivers that to the subscriber as an error.
            if (mapsGeocoordinate.size() == 0) {
                emitter.onSuccess(false);
                return;
            }
            // Destination goes first, followed by the remaining waypoints in order
            ArrayList<MapsGeocordinate> tomMapsGeocordinates = new ArrayList<>();
            // The last entry becomes the destination: for [A, B, C] the client receives [C, A, B].
            tomMapsGeocordinates.add(mapsGeocoordinate.get(mapsGeocoordinate.size() - 1));
            for (int i = 0; i < mapsGeocoordinate.size() - 1; i++) {
                tomMapsGeocordinates.add(mapsGeocoordinate.get(i));
            }
            TomTomProviderFactory.getTomTomProvider(mContext).planTrip(tomMapsGeocordinates);
            // The client brings navigation forward only after the trip has been planned.
            TomTomProviderFactory.getTomTomProvider(mContext).naviToForeground(mContext);
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> showNavigation() {
        return Single.create(emitter -> {
            TomTomProviderFactory.getTomTomProvider(mContext).naviToForeground(mContext);
            emitter.onSuccess(true);
        });
    }

    @Override
    public MapType getNavigationType() {
        return MapType.TOMTOM;
    }

    @Override
    public Single<Boolean> navigateTo(TunnelDataProvider mapsGeocordinate) {
        return Single.create(emitter -> {
            // A station without a coordinate emits false, and nothing is sent to the client.
            if (mapsGeocordinate.getCoordinate() == null){
                emitter.onSuccess(false);
                return;
            }
            // NaviUtil.fromStations takes an array, so the single station is wrapped in a
            // one-element array.
            TunnelDataProvider[] array = {mapsGeocordinate};
            ITomTom provide = TomTomProviderFactory.getTomTomProvider(mContext);
            provide.navigateWithoutTunnel(NaviUtil.fromStations(array));
            provide.naviToForeground(mContext);
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> navigateTo(double lat, double lon) {
        return Single.create(emitter -> {
            ITomTom provide = TomTomProviderFactory.getTomTomProvider(mContext);
            // MapsGeocordinate takes longitude before latitude, as getCurrentLocation also does,
            // so the arguments are swapped here on purpose.
            provide.navigateWithoutTunnel(new MapsGeocordinate[]{new MapsGeocordinate(lon, lat)});
            provide.naviToForeground(mContext);
            emitter.onSuccess(true);
        });
    }

    @Override
    public Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> mapsGeocordinate, boolean exportTunnel) {
        // Holds the fallback subscription so that disposing the returned Single also disposes the
        // nested navigateTo call.
        CompositeDisposable disposableRunNav = new CompositeDisposable();
        return Single.<Boolean>create(emitter -> {
            // The position passed in may be null when neither location source has a fix.
            kotlin.Pair<? extends JSONArray, ? extends JSONArray> tunnelPoints = tunnelStrategy.makeTunnel(mapsGeocordinate, getCurrentLocation(), exportTunnel);
            // A track needs at least two points; with zero or one point, control goes to the
            // fallback branch.
            if (tunnelPoints.getFirst().length() > 1) {
                ITomTom provide = TomTomProviderFactory.getTomTomProvider(mContext);
                provide.naviToForeground(mContext);
                provide.makeTrack(tunnelPoints.getFirst(), tunnelPoints.getSecond());
                emitter.onSuccess(true);
            } else {
                // Not enough tunnel points, fall back to plain navigation to the last station
                disposableRunNav.add(navigateTo(mapsGeocordinate.get(mapsGeocordinate.size() - 1))
                        .subscribe(emitter::onSuccess, emitter::onError)
                );
            }
        }).doOnDispose(disposableRunNav::dispose);
    }

    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        ITomTom provide = TomTomProviderFactory.getTomTomProvider(mContext);
        // Reads the provider's container and then sets it to EMPTY_CONTAINER, so a later call gets
        // the empty container unless the provider has stored a new one.
        EtaDestinationContainer container = provide.getEtaDestinationContainer();
        provide.setEtaDestinationContainer(EtaDestinationContainer.EMPTY_CONTAINER);
        return container;
    }

    @Override
    public boolean isSupportTunnelNavigation() {
        return true;
    }

    @Override
    public boolean isSupportETA() {
        return true;
    }


    @Override
    public boolean hasGpsFix() {
        // True when either the TomTom client or the Location service can give a position.
        return getCurrentLocation() != null;
    }

    @Override
    public MapsGeocordinate getCurrentLocation() {
        ITomTom provider = TomTomProviderFactory.getTomTomProvider(mContext);
        MapsGeocordinate tomtomLocation = provider.getCurrentLocation();
        if (tomtomLocation != null) {
            return tomtomLocation;
        }
        android.location.Location lastLocation = location.getLastLocation();
        if (lastLocation != null) {
            return new MapsGeocordinate(lastLocation.getLongitude(), lastLocation.getLatitude());
        }

        return null;
    }

    @Override
    public String getAddressFromLocation(android.location.Location location) {
        ITomTom provide = TomTomProviderFactory.getTomTomProvider(mContext);
        return provide.getAddressFromLocation(location);
    }
}
