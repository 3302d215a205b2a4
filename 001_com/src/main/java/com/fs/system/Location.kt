/*
 * Provides the device position through a cached last-known fix, an Rx Observable and a suspend
 * function. Reading lastLocation fills the cache from the providers' last known fixes when it is
 * empty. currentLocation requests one live update, waits up to 15 seconds, then falls back to the
 * cached fix or fails. Every live fix it emits is written back into the cache. The suspend variant
 * subscribes to the Observable on the UI scheduler and resumes the coroutine with the fix or the
 * error.
 */
package com.fs.system

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.location.Criteria
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.util.Log

import com.fs.kotlin.safeResume
import com.fs.rx.ISchedulerProvider

import eu.zalvelin.fs.commons.logger.LogFacade as LogMgr
import eu.zalvelin.fs.commons.utils.AndroidUtil

import io.reactivex.Observable

import kotlinx.coroutines.suspendCancellableCoroutine

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * File-level log tag shared by the listener and the helper methods.
 */
private val TAG = Location::class.java.simpleName

open class Location(private val context: Context, private val schedulers: ISchedulerProvider) {

	/**
	 * Cache of the most recent fix; it is filled lazily by readLastKnowLocation and overwritten by
	 * each fix that currentLocation emits.
	 */
	private var _lastLocation: android.location.Location? = null
	private val locationManager: LocationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager

	open val lastLocation: android.location.Location?
		get() {
			if (_lastLocation == null) readLastKnowLocation()
			return _lastLocation
		}


	open val currentLocation: Observable<android.location.Location>
		@SuppressLint("MissingPermission")
		get() {

			if (!checkLocationPermission(context)) {
				return Observable.error(SecurityException("No Location Permission"))
			}

			// The fallback is built when the property is read, not at timeout, so it holds the
			// cached fix from that moment; with no fix it is a TimeoutException.
			val lastKnowLocation: Observable<android.location.Location> = if(lastLocation == null) Observable.error(TimeoutException("Couldn't obtain current location.")) else Observable.just(lastLocation)

			// defer starts a new location request for each subscriber; if no fix arrives within 15
			// seconds on the io scheduler, the stream switches to the fallback.
			return Observable.defer { locationRequestObservable() }
				.timeout(15, TimeUnit.SECONDS, schedulers.io(), lastKnowLocation)
				.doOnNext { _lastLocation = it }
		}

	suspend fun currentLocation(): android.location.Location {
		return suspendCancellableCoroutine{continuation ->

			if (!checkLocationPermission(context)) {
				return@suspendCancellableCoroutine  continuation.safeResume(SecurityException("No Location Permission"))
			}

			// The request is subscribed on the UI scheduler because requestLocationUpdates without
			// a Looper argument delivers callbacks on the calling thread's Looper.
			val disposable = currentLocation.subscribeOn(  schedulers.ui() ).subscribe(
				{
					continuation.safeResume(it)
				},
				{
					continuation.safeResume(it)
				}
			)
			// Cancelling the coroutine disposes the subscription, which runs the emitter's
			// cancellable and unregisters the listener.
			continuation.invokeOnCancellation {
				disposable.dispose()
			}
		}
	}


	@SuppressLint("MissingPermission")
	private fun locationRequestObservable() = Observable.create<android.location.Location> { emitter ->
		val locationListener = object : LocationListener {
			override fun onLocationChanged(location: android.location.Location) {
				LogMgr.d(TAG, "onLocationChanged: $location")
				// The first fix is emitted and the stream completes; the listener then removes
				// itself, so each subscription yields at most one location.
				if (!emitter.isDisposed) {
					emitter.onNext(location)
					emitter.onComplete()
				}
				locationManager.removeUpdates(this)
			}

			override fun onStatusChanged(provider: String, status: Int, extras: Bundle) { LogMgr.d(TAG, String.format("provider: %s, status: %d, extras: %s", provider, status, extras.toString())) }

			override fun onProviderEnabled(provider: String) { LogMgr.d(TAG, "onProviderEnabled: $provider") }

			// A disabled provider unregisters the listener and fails the stream, unless the
			// subscriber has already disposed it.
			override fun onProviderDisabled(provider: String) {
				LogMgr.d(TAG, "onProviderDisabled: $provider")
				locationManager.removeUpdates(this)
				if (!emitter.isDisposed) {
					emitter.onError(Throwable("Location provider disabled"))
				}
			}
		}
		val criteria = Criteria().also {
			it.accuracy = Criteria.ACCURACY_FINE
			it.horizontalAccuracy = Criteria.ACCURACY_MEDIUM
		}
		// Passing false lets getBestProvider return a provider even when it is disabled; if it
		// returns null, GPS is used.
		val provider = locationManager.getBestProvider(criteria, false)
		// Updates are requested at most every 5000 ms and only after 15 m of movement.
		locationManager.requestLocationUpdates(provider ?: LocationManager.GPS_PROVIDER, 5000L, 15.0f, locationListener)
		// Disposal (including the timeout switching to the fallback) removes the listener, so no
		// updates keep running after the stream ends.
		emitter.setCancellable { locationManager.removeUpdates(locationListener) }
	}



	private fun checkLocationPermission(ctx: Context): Boolean {
		return AndroidUtil.checkPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) || AndroidUtil.checkPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION)
	}


	@SuppressLint("MissingPermission")
	private fun readLastKnowLocation() {
		if (checkLocationPermission(context)) {
			val criteria = Criteria().also {
				it.accuracy = Criteria.ACCURACY_FINE
				it.horizontalAccuracy = Criteria.ACCURACY_MEDIUM
			}
			var bestLocation: android.location.Location? = null
			// Only enabled providers are checked; the fix with the smallest accuracy radius wins,
			// for example a 8 m GPS fix over a 30 m network fix. Without location permission the
			// cache is left unchanged.
			for (provider in locationManager.getProviders(true)) {
				val l = locationManager.getLastKnownLocation(provider)
				if (l == null) continue
				if (bestLocation == null || l.accuracy < bestLocation.accuracy) bestLocation = l
			}
			Log.d(TAG, "readLastKnowLocation: $bestLocation")
			_lastLocation = bestLocation
		}
	}
}
