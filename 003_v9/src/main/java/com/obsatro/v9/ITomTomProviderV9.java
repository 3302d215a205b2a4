/*
 * Gathers the navigation app's error, trip, plan, display-location, map-info and routeable
 * listener interfaces into one type for the V9 provider to implement.
 */
package com.obsatro.v9;

import com.obsatro.navapp.ErrorCallback;
import com.obsatro.navapp.LocationManager;
import com.obsatro.navapp.MapInfo;
import com.obsatro.navapp.Routeable;
import com.obsatro.navapp.Trip;

interface ITomTomProviderV9
        extends
            ErrorCallback, Trip.ProgressListener, LocationManager.DisplayLocationListener, Trip.PlanListener,
            Trip.Listener, MapInfo.Listener, Routeable.Listener
{
}
