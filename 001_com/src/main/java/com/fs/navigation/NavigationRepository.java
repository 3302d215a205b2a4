/*
 * Wraps another NavigationProvider and adds thread handling to its asynchronous calls. Every
 * method returning a Single is passed to the delegate and then subscribed on one navigation
 * scheduler and observed on the UI scheduler. So the delegate's work runs off the UI thread, and
 * results and errors arrive on it. The synchronous queries, such as GPS fix, current location, ETA
 * and address, go straight to the delegate on the caller's thread. isTestMode is not overridden,
 * so the interface default answers it.
 */
package com.fs.navigation;

import android.location.Location;

import com.fs.navappclient_common.model.EtaDestinationContainer;
import com.fs.navappclient_common.model.MapType;
import com.fs.navappclient_common.model.MapsGeocordinate;
import com.fs.navappclient_common.model.TunnelDataProvider;
import com.fs.navigation.base.NavigationProvider;
import com.fs.rx.ISchedulerProvider;

import io.reactivex.Scheduler;
import io.reactivex.Single;

import java.util.List;

public class NavigationRepository implements NavigationProvider{


    /**
     * Supplies both schedulers: the named navigation scheduler, taken once here, and the UI
     * scheduler, taken on each call.
     */
    private ISchedulerProvider mISchedulerProvider;

    NavigationProvider mNavigationProvider;

    /**
     * Created once in the constructor and shared by every asynchronous call, so all navigation
     * requests go through the same scheduler.
     */
    private Scheduler mNavigationScheduler;

    public NavigationRepository(NavigationProvider navigationProvider, ISchedulerProvider schedulerProvider) {
        mISchedulerProvider = schedulerProvider;
        // The scheduler provider must be assigned before this line, because the navigation
        // scheduler comes from it.
        mNavigationScheduler = mISchedulerProvider.newThread("Navigation Scheduler");
        mNavigationProvider = navigationProvider;
    }

    @Override
    public Single<Boolean> showOnMap(MapsGeocordinate mapsGeocoordinate) {
        // subscribeOn moves the delegate's Single work, such as the SDK calls inside a create
        // lambda, onto the navigation scheduler. observeOn then hands the Boolean or the error
        // back on the UI scheduler.
        return mNavigationProvider.showOnMap(mapsGeocoordinate)
                .subscribeOn(mNavigationScheduler)
                .observeOn(mISchedulerProvider.ui());
    }

    @Override
    public Single<Boolean> navigateTo(double latitude, double longitude) {
        return mNavigationProvider.navigateTo(latitude, longitude)
                .subscribeOn(mNavigationScheduler)
                .observeOn(mISchedulerProvider.ui());
    }

    @Override
    public Single<Boolean> runNavigation(List<MapsGeocordinate> mapsGeocoordinate) {
        return mNavigationProvider.runNavigation(mapsGeocoordinate)
                .subscribeOn(mNavigationScheduler)
                .observeOn(mISchedulerProvider.ui());
    }

    @Override
    public Single<Boolean> showNavigation() {
        return mNavigationProvider.showNavigation()
                .subscribeOn(mNavigationScheduler)
                .observeOn(mISchedulerProvider.ui());
    }

    /**
     * Synchronous queries apply no scheduler and run on the calling thread. A delegate that makes
     * device calls here will block that thread.
     */
    @Override
    public MapType getNavigationType() {
        return mNavigationProvider.getNavigationType();
    }

    @Override
    public Single<Boolean> navigateTo(TunnelDataProvider data) {
        return mNavigationProvider.navigateTo(data)
                .subscribeOn(mNavigationScheduler)
                .observeOn(mISchedulerProvider.ui());
    }

    @Override
    public Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> tunnelsData, boolean isOneFiveTunnelSelected) {
        // Calls the delegate's two-flag method directly, so no isPrecomputed value reaches it.
        return mNavigationProvider.navigateToByTunnel(tunnelsData, isOneFiveTunnelSelected)
                .subscribeOn(mNavigationScheduler)
                .observeOn(mISchedulerProvider.ui());
    }

    /**
     * A delegate that does not override the three-flag method falls back to the interface default,
     * which drops isPrecomputed.
     */
    @Override
    public Single<Boolean> navigateToByTunnel(List<TunnelDataProvider> tunnelsData, boolean isOneFiveTunnelSelected, boolean isPrecomputed) {
        // Like the two-flag overload, this applies subscribeOn and observeOn. It runs on the
        // navigation scheduler and delivers on the UI scheduler.
        return mNavigationProvider.navigateToByTunnel(tunnelsData, isOneFiveTunnelSelected, isPrecomputed)
                .subscribeOn(mNavigationScheduler)
                .observeOn(mISchedulerProvider.ui());
    }

    @Override
    public EtaDestinationContainer getEtaDestinationContainer() {
        return mNavigationProvider.getEtaDestinationContainer();
    }

    @Override
    public boolean isSupportTunnelNavigation(){
        return mNavigationProvider.isSupportTunnelNavigation();
    }

    @Override
    public boolean isSupportETA(){
        return mNavigationProvider.isSupportETA();
    }

    @Override
    public boolean hasGpsFix() {
        // For the Garmin delegate this queries the device position synchronously, so the caller's
        // thread waits for it.
        return mNavigationProvider.hasGpsFix();
    }

    @Override
    public MapsGeocordinate getCurrentLocation() {
        return mNavigationProvider.getCurrentLocation();
    }

    @Override
    public String getAddressFromLocation(Location location) {
        return mNavigationProvider.getAddressFromLocation(location);
    }
}
