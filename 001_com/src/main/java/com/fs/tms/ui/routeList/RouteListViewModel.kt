/*
 * Exposes the active or archived route list, chosen by isArchive, as LiveData and keeps it current
 * while its lifecycle owner is started. As a DefaultLifecycleObserver, onStart re-attaches as the
 * interactor's listener, requests routes and subscribes to the route checker, and onStop stops the
 * interactor and unsubscribes. Results come back through onRoutes, and each checker notification
 * asks for the routes again.
 */
package com.fs.tms.ui.routeList

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fs.tms.TmsRouteChecker
import com.fs.tms.data.local.Route
import java.util.Observable
import java.util.Observer

class RouteListViewModel(private val isArchive: Boolean, private val routeInteractor: RouteListInteractor, private val routeChecker: TmsRouteChecker) : ViewModel(), RouteListInteractor.OnRoutesListener, Observer, DefaultLifecycleObserver {

    private val _availableRoutes = MutableLiveData<List<Route>>()
    var availableRoutes: LiveData<List<Route>> = _availableRoutes

    init {
        // Set here and again on every start, and cleared only in onDestroy, so the listener stays
        // attached across onStop.
        routeInteractor.setOnRoutesListener(this)
    }

    override fun onStart(owner: LifecycleOwner) {
        routeInteractor.setOnRoutesListener(this)
        loadRoutes()
        routeChecker.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        routeInteractor.onStop()
        routeChecker.removeObserver(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        routeInteractor.setOnRoutesListener(null)
    }

    override fun onRoutes(routes: List<Route>) {
        // setValue must run on the main thread, so the interactor has to deliver onRoutes there.
        _availableRoutes.setValue(routes)
    }

    // Reload whenever the route checker reports a change
    override fun update(o: Observable?, arg: Any?) {
        loadRoutes()
    }

    private fun loadRoutes() {
        routeInteractor.getRoutes(isArchive)
    }
}
