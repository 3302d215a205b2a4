package com.garmin.android.fleet.api;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Garmin Fleet API's navigation provider: binds like the real one (action
 * ACTION_BIND in the Garmin navigation package, through BaseProvider), then keeps the trip or
 * destination it is told and answers from that. The current location is the device's last known
 * GPS fix. No Garmin navigation app runs here.
 */
public final class NavigationProvider extends BaseProvider<NavigationProvider>
{
    public static final String ACTION_BIND = "com.garmin.android.fleet.api.action.BIND_NAVIGATION_PROVIDER";
    public static final String SERVICE_PACKAGE = "com.garmin.pnd.hydra";
    /** Used for the arrival time, as no real routing runs here. */
    private static final double AVERAGE_SPEED_MPS = 60 / 3.6;

    public enum VehicleMode
    {
        UNDEFINED, TRUCK_NOT_ACCEPTED
    }

    /** The destination of the active trip, with the distance and arrival time left. */
    public static final class RoutePoint
    {
        private final SemicirclePoint location;
        private final long etaMillis;
        private final double distanceMeters;

        RoutePoint(SemicirclePoint location, long etaMillis, double distanceMeters)
        {
            this.location = location;
            this.etaMillis = etaMillis;
            this.distanceMeters = distanceMeters;
        }

        public SemicirclePoint getLocation()
        {
            return location;
        }

        /** Arrival time, in milliseconds since the epoch. */
        public long getETAMillis()
        {
            return etaMillis;
        }

        public double getDistanceMeters()
        {
            return distanceMeters;
        }
    }

    private static NavigationProvider sInstance;

    private IBinder mBinder;
    private final List<TripPoint> mTrip = new ArrayList<>();
    private volatile SemicirclePoint mShownLocation;
    private volatile PageIdentifier mPage;

    public static synchronized NavigationProvider getInstance()
    {
        if (sInstance == null)
            sInstance = new NavigationProvider();
        return sInstance;
    }

    @Override
    protected String getBindServiceAction()
    {
        return ACTION_BIND;
    }

    @Override
    protected String getServicePackageName()
    {
        return SERVICE_PACKAGE;
    }

    @Override
    protected void connectServiceInterface(IBinder service)
    {
        mBinder = service;
    }

    @Override
    protected void disconnectServiceInterface()
    {
        mBinder = null;
    }

    @Override
    protected boolean checkServiceReady()
    {
        return mBinder != null && mBinder.isBinderAlive();
    }

    public void showLocation(SemicirclePoint point) throws RemoteException, APICallException
    {
        checkWaitService();
        mShownLocation = point;
    }

    public void startNavigation(SemicirclePoint destination, boolean fullRoute) throws RemoteException, APICallException
    {
        checkWaitService();
        synchronized (mTrip)
        {
            mTrip.clear();
            mTrip.add(new TripPoint(destination, TripPoint.TripPointType.DESTINATION));
        }
    }

    public void startTrip(List<TripPoint> points, int routeType) throws RemoteException, APICallException
    {
        checkWaitService();
        if (points == null || points.isEmpty())
            throw new APICallException("Empty trip");
        synchronized (mTrip)
        {
            mTrip.clear();
            mTrip.addAll(points);
        }
    }

    public void cancelNavigation() throws RemoteException, APICallException
    {
        checkWaitService();
        synchronized (mTrip)
        {
            mTrip.clear();
        }
    }

    /** Null without an active trip; the distance runs from the current fix (or the trip start). */
    public RoutePoint getDestination() throws RemoteException
    {
        checkWaitService();
        List<TripPoint> trip;
        synchronized (mTrip)
        {
            trip = new ArrayList<>(mTrip);
        }
        if (trip.isEmpty())
            return null;
        Location fix = lastFix();
        SemicirclePoint from = fix != null ? SemicirclePoint.fromDegrees(fix.getLatitude(), fix.getLongitude()) : trip.get(0).getLocation();
        // Trip points before the one nearest to the position count as passed.
        int next = 0;
        for (int i = 1; i < trip.size(); i++)
            if (distance(from, trip.get(i).getLocation()) < distance(from, trip.get(next).getLocation()))
                next = i;
        double meters = 0;
        for (int i = next; i < trip.size(); i++)
        {
            meters += distance(from, trip.get(i).getLocation());
            from = trip.get(i).getLocation();
        }
        return new RoutePoint(from, System.currentTimeMillis() + Math.round(meters / AVERAGE_SPEED_MPS * 1000), meters);
    }

    public boolean showPage(PageIdentifier page) throws RemoteException, APICallException
    {
        checkWaitService();
        mPage = page;
        return true;
    }

    public SemicirclePoint getCurrentLocation() throws NoGpsFixException, RemoteException
    {
        checkWaitService();
        Location fix = lastFix();
        if (fix == null)
            throw new NoGpsFixException("No GPS fix");
        return SemicirclePoint.fromDegrees(fix.getLatitude(), fix.getLongitude());
    }

    /** No vehicle profile is set on this device, so the mode is undefined. */
    public VehicleMode getVehicleMode() throws RemoteException
    {
        checkWaitService();
        return VehicleMode.UNDEFINED;
    }

    /** No vehicle profile is set on this device. */
    public VehicleProfile getActiveVehicleProfile() throws RemoteException
    {
        checkWaitService();
        return null;
    }

    public SystemProperties getSystemProperties() throws RemoteException
    {
        checkWaitService();
        return new SystemProperties().put("manufacturer", Build.MANUFACTURER).put("model", Build.MODEL)
                .put("display", Build.DISPLAY).put("sdk", String.valueOf(Build.VERSION.SDK_INT));
    }

    public String getSystemProperty(String key) throws RemoteException
    {
        return getSystemProperties().get(key);
    }

    private Location lastFix()
    {
        Context context = getContext();
        try
        {
            LocationManager lm = context == null ? null : (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm == null ? null : lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException | IllegalArgumentException e)
        {
            return null;
        }
    }

    private static float distance(SemicirclePoint a, SemicirclePoint b)
    {
        float[] result = new float[1];
        Location.distanceBetween(SemicirclePoint.semicirclesToDegrees(a.getLatitude()), SemicirclePoint.semicirclesToDegrees(a.getLongitude()),
                SemicirclePoint.semicirclesToDegrees(b.getLatitude()), SemicirclePoint.semicirclesToDegrees(b.getLongitude()), result);
        return result[0];
    }
}
