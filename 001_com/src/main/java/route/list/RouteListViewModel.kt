/*
 * Exposes routes as LiveData by acting as the interactor's routes listener and as an observer of
 * the syncer. It must also be added as a lifecycle observer. On start it re-registers the
 * listener, requests routes and subscribes to the syncer; on stop it stops the interactor and
 * unsubscribes; on destroy it detaches the listener. Each notification from the syncer triggers
 * another fetch.
 */
package route.list

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.route.RouteSyncer
import com.fs.tms.ui.routeList.RouteListInteractor as RouteInteractor
import com.fs.tms.data.local.Route
import java.util.Observable
import java.util.Observer

class RouteListViewModel(
    private val autoRefresh: Boolean,
    private val routeInteractor: RouteInteractor,
    private val routeChecker: RouteSyncer
): ViewModel(), RouteInteractor.OnRoutesListener, Observer, DefaultLifecycleObserver {
    private val mutableRoutes: MutableLiveData<List<Route>> = MutableLiveData()
    /**
     * This is the read-only view for the UI; only onRoutes writes to the mutable backing field.
     */
    val routes = mutableRoutes as LiveData<List<Route>>

    /**
     * Set again on every start, and cleared on onDestroy of the observed lifecycle.
     */
    init {
        routeInteractor.setOnRoutesListener(this)
    }

    private fun refreshRoutes() {
        // autoRefresh is fixed at construction and passed on every fetch.
        routeInteractor.getRoutes(autoRefresh)
    }

    override fun onRoutes(routes: List<Route>) {
        // Assigning value directly requires this callback to arrive on the main thread.
        mutableRoutes.value = routes
    }

    override fun onDestroy(owner: LifecycleOwner) {
        routeInteractor.setOnRoutesListener(null)
    }

    override fun onStart(owner: LifecycleOwner) {
        routeInteractor.setOnRoutesListener(this)
        refreshRoutes()
        routeChecker.addObserver(this)
    }

    override fun onStop(owner: LifecycleOwner) {
        routeInteractor.onStop()
        routeChecker.removeObserver(this)
    }

    /**
     * Both arguments are ignored; any notification simply fetches again.
     */
    override fun update(o: Observable?, arg: Any?) {
        refreshRoutes()
    }
}
