/*
 * Watches device connectivity from construction onward and publishes an ON_CONNECTION_CHANGED
 * event through FS each time network availability flips. Construction reads a one-off Connectivity
 * snapshot to seed networkType, then subscribes to the reactive connectivity stream on the network
 * scheduler. Each emission that passes the state and type filters refreshes networkType and is
 * compared with lastAvailable to decide whether to publish. networkType is shared between the
 * subscriber and getNetworkType callers, and the subscription lasts until dispose or finalize
 * cancels it.
 */
package com.fs.helpers.network;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fs.FS;
import com.fs.injection.Injector;
import event.EventType;
import com.github.pwittchen.reactivenetwork.library.rx2.Connectivity;
import com.github.pwittchen.reactivenetwork.library.rx2.ConnectivityPredicate;
import com.github.pwittchen.reactivenetwork.library.rx2.ReactiveNetwork;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class NetworkObserver {

    public final static String EVENT_HEADER_KEY_CONNECTED = "event_header_key_connected";
    private final static String EVENT_HEADER_KEY_CONNECTION_TYPE = "event_header_key_connected_type";

    private final static String CONNECTION_TYPE_UNKNOWN = "UNKNOWN";
    private Disposable networkDisposable;
    /**
     * Starts false rather than from the startup snapshot, so the first passing emission that
     * reports available counts as a change and publishes an event.
     */
    private boolean lastAvailable;
    /**
     * Holds either UNKNOWN or typeName.subTypeName.extraInfo of the latest connectivity, and is
     * written by the subscriber on the network scheduler.
     */
    private String networkType = CONNECTION_TYPE_UNKNOWN;

    public NetworkObserver(){
        lastAvailable = false;
        startNetworkObserver();
    }

    private void startNetworkObserver() {
        Connectivity conn = Connectivity.create(FS.get());
        // Seeds networkType before any stream emission, so getNetworkType has a value right after
        // construction.
        updateNetworkType(conn);
        // Only CONNECTED and DISCONNECTED states on Wi-Fi or mobile types pass. Transitional
        // states such as CONNECTING, and other network types, neither refresh networkType nor
        // publish events.
        networkDisposable = ReactiveNetwork.observeNetworkConnectivity(FS.get())
                .subscribeOn(Injector.INSTANCE.get().getSchedulers().network())
                .filter(ConnectivityPredicate.hasState(NetworkInfo.State.CONNECTED, NetworkInfo.State.DISCONNECTED))
                .filter(ConnectivityPredicate.hasType(ConnectivityManager.TYPE_WIFI,
                        ConnectivityManager.TYPE_MOBILE,
                        ConnectivityManager.TYPE_MOBILE_DUN))
                .observeOn(Injector.INSTANCE.get().getSchedulers().network())
                .subscribe(connectivity -> {
                    // Runs on every passing emission even when availability is unchanged, so a
                    // switch from Wi-Fi to mobile that stays available only updates the type, with
                    // no event.
                    updateNetworkType(connectivity);
                    if (lastAvailable != connectivity.available()){
                        // Updated before the test mode check, so test mode suppresses publishing
                        // but not change tracking.
                        lastAvailable = connectivity.available();
                        Map<String, Object> headers = new HashMap<>(2);
                        headers.put(EVENT_HEADER_KEY_CONNECTED, connectivity.available());
                        headers.put(EVENT_HEADER_KEY_CONNECTION_TYPE, networkType);
                        if (!Injector.INSTANCE.get().isTestMode()) {
                            FS.get().publishEvent(EventType.ON_CONNECTION_CHANGED, headers);
                        }
                    }
                });
    }

    /**
     * Can be called more than once, because the isDisposed check skips repeat disposal. The
     * observer cannot restart afterwards, since startNetworkObserver is private and only the
     * constructor calls it.
     */
    public void dispose(){
        if (networkDisposable != null && !networkDisposable.isDisposed()) {
            networkDisposable.dispose();
        }
    }

    /**
     * Cancels the subscription if dispose was never called before the object is collected.
     */
    @Override
    protected void finalize() throws Throwable {
        dispose();
        super.finalize();
    }

    /**
     * A null or unavailable connectivity gives UNKNOWN. Otherwise parts A, B and C give "A.B.C",
     * and a null part appears as the text null through string concatenation.
     */
    private void updateNetworkType(Connectivity conn){
        if (conn == null || !conn.available()){
            networkType = CONNECTION_TYPE_UNKNOWN;
        }else{
            networkType = conn.typeName() + "." + conn.subTypeName() + "." + conn.extraInfo();
        }
    }

    public String getNetworkType(){
        return networkType;
    }
}
