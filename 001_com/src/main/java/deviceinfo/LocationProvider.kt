/*
 * Supplies the device's location as an RxJava Observable and as a suspend function.
 * getLocationObservable checks permission, then on each subscription registers a one-shot listener
 * on the best-matching provider. If no fix arrives within 15 seconds, it falls back to the cached
 * location or a TimeoutException. Every emitted fix is stored in lastLocation, which
 * cachedLocation otherwise fills from the most accurate last-known fix. fetchLocation turns that
 * stream into a coroutine result and disposes the subscription when the coroutine is cancelled.
 */
package deviceinfo

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log
import rx.ext.resumeFailureIfActive
import rx.ext.resumeSuccessIfActive
import com.fs.rx.ISchedulerProvider as SchedulerProvider
import app.util2.AndroidUtil
import eu.zalvelin.fs.commons.logger.LogFacade
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

open class LocationProvider(
        private val context: Context,
        private val schedulers: SchedulerProvider) {

    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Shared by doOnNext, cachedLocation and loadLastKnownLocation; stays null until a fix is
     * emitted or a last-known fix is found.
     */
    private var lastLocation: Location? = null

    open fun getLocationObservable(): Observable<Location> {
        if (!hasPermission(context)) {
            return Observable.error(SecurityException("No Location Permission"))
        }

        // The fallback is picked when getLocationObservable is called, so it uses whatever
        // cachedLocation holds at that moment, not at timeout time.
        val fallbackObservable: Observable<Location> = if (cachedLocation == null) {
            Observable.error(TimeoutException("Couldn't obtain current location."))
        } else {
            Observable.just(cachedLocation)
        }

        // defer makes each subscriber register its own listener. The timeout runs on the
        // computation scheduler and swaps in the fallback after 15 s without an emission.
        return Observable.defer { createLocationSource() }
                .timeout(15, TimeUnit.SECONDS, schedulers.computation(), fallbackObservable)
                .doOnNext { location -> lastLocation = location }
    }

    /**
     * Resumes with the first location or the first error. The permission check here fails at once
     * without subscribing at all.
     */
    suspend fun fetchLocation(): Location = suspendCancellableCoroutine { continuation ->
        if (!hasPermission(context)) {
            continuation.resumeFailureIfActive(SecurityException("No Location Permission"))
        } else {
            val disposable = getLocationObservable()
                .observeOn(schedulers.ui())
                .subscribe(Consumer(LocationNextConsumer(continuation)), Consumer(LocationErrorConsumer(continuation)))
            // Cancelling the coroutine disposes the subscription, which runs the emitter's
            // cancellable and removes the location listener.
            continuation.invokeOnCancellation(DisposeOnError(disposable))
        }
    }

    /**
     * The providers are only queried while lastLocation is null. Once any fix is stored, that
     * value is returned unchanged.
     */
    open val cachedLocation: Location?
        get() {
            if (lastLocation == null) {
                loadLastKnownLocation()
            }
            return lastLocation
        }

    private fun hasPermission(context: Context): Boolean {
        return AndroidUtil.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                || AndroidUtil.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    }

    /**
     * Keeps the fix with the smallest accuracy radius, e.g. gps at 12 m beats network at 40 m.
     * With no fixes, or without permission, lastLocation is left as it was.
     */
    private fun loadLastKnownLocation() {
        if (hasPermission(context)) {
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_FINE
            criteria.horizontalAccuracy = Criteria.ACCURACY_MEDIUM
            var bestLocation: Location? = null
            for (provider in locationManager.getProviders(true)) {
                val location = locationManager.getLastKnownLocation(provider)
                if (location != null) {
                    if (bestLocation == null || location.accuracy < bestLocation.accuracy) {
                        bestLocation = location
                    }
                }
            }
            Log.d(TAG, "readLastKnowLocation: $bestLocation")
            lastLocation = bestLocation
        }
    }

    /**
     * Permission is checked in getLocationObservable before this source is deferred.
     */
    @SuppressLint("MissingPermission")
    private fun createLocationSource(): Observable<Location> {
        return Observable.create(ObservableOnSubscribe<Location> { emitter ->
            val criteria = Criteria()
            criteria.accuracy = Criteria.ACCURACY_FINE
            criteria.horizontalAccuracy = Criteria.ACCURACY_MEDIUM
            // With enabledOnly false a disabled provider may be returned; a null result falls back
            // to GPS.
            val provider = locationManager.getBestProvider(criteria, false)
            val listener: LocationListener = LocationUpdateListener(emitter, this)

            // Updates are requested at most every 5000 ms and only after 15 m of movement.
            locationManager.requestLocationUpdates(provider ?: LocationManager.GPS_PROVIDER, 5000.toLong(), 15.0f, listener)
            // Disposal, including a timeout or coroutine cancellation, unregisters the listener.
            emitter.setCancellable { locationManager.removeUpdates(listener) }
        })
    }

    private class LocationUpdateListener(
            private val emitter: ObservableEmitter<Location>,
            private val provider: LocationProvider) : LocationListener {
        /**
         * The first fix ends the stream with onNext then onComplete. Updates are removed even if
         * the emitter was already disposed.
         */
        override fun onLocationChanged(location: Location) {
            LogFacade.d(TAG, "onLocationChanged: $location")
            if (!emitter.isDisposed) {
                emitter.onNext(location)
                emitter.onComplete()
            }
            provider.locationManager.removeUpdates(this)
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
            LogFacade.d(TAG, String.format("provider: %s, status: %d, extras: %s", provider, status, extras.toString()))
        }

        override fun onProviderEnabled(provider: String) {
            LogFacade.d(TAG, "onProviderEnabled: $provider")
        }

        /**
         * A disabled provider ends the stream with an error, which skips the timeout fallback.
         */
        override fun onProviderDisabled(provider: String) {
            LogFacade.d(TAG, "onProviderDisabled: $provider")
            this.provider.locationManager.removeUpdates(this)
            if (!emitter.isDisposed) {
                emitter.onError(Throwable("Location provider disabled"))
            }
        }
    }

    /**
     * Passed to invokeOnCancellation; the cause is ignored and the subscription is always
     * disposed.
     */
    private class DisposeOnError(private val disposable: Disposable) : Function1<Throwable?, Unit> {
        override fun invoke(cause: Throwable?) = disposable.dispose()
    }

    private class LocationNextConsumer(private val continuation: CancellableContinuation<Location>) : (Location) -> Unit {
        override fun invoke(location: Location) {
            onLocation(location)
        }

        fun onLocation(location: Location) {
            continuation.resumeSuccessIfActive(location)
        }
    }

    private class LocationErrorConsumer(private val continuation: CancellableContinuation<Location>) : (Throwable) -> Unit {
        override fun invoke(e: Throwable) {
            onLocationError(e)
        }

        fun onLocationError(e: Throwable) {
            continuation.resumeFailureIfActive(e)
        }
    }
}

/**
 * Shared by the class and its nested listener for logging.
 */
private val TAG = LocationProvider::class.java.simpleName
