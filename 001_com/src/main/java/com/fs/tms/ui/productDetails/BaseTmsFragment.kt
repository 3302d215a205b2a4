/*
 * Base for fragments that react to route sync updates while they show a route. A subclass reports
 * its route through getCurrentRoute and registers itself with the RouteSyncer; this class
 * unregisters in onDestroyView. update receives an array of routes. A route whose id matches the
 * shown one goes to handleRouteChanged, which may show a dialog and then pops back to the
 * RouteTransportFragment entry. Any other routes are handed to the left menu.
 */
package com.fs.tms.ui.productDetails

import androidx.viewbinding.ViewBinding
import app.annoy.AnnoyManager
import com.fs.activities.MainActivity
import com.fs.activities.R
import com.fs.tms.data.local.Route
import com.fs.tms.ui.RouteTransportFragment
import com.fs.ui.base.BaseFragment
import org.koin.android.ext.android.get
import app.route.RouteSyncer
import java.util.ArrayList
import java.util.Observable
import java.util.Observer

abstract class BaseTmsFragment<T : ViewBinding> : BaseFragment<T>(), Observer {

  /**
   * Resolved from Koin only on the first getService call; the synchronized lazy makes concurrent
   * first calls share one instance.
   */
  private val serviceLazy = lazy<RouteSyncer>(LazyThreadSafetyMode.SYNCHRONIZED) {
    get<RouteSyncer>()
  }

  abstract fun getCurrentRoute(): Route?

  override fun onDestroyView() {
    // Unregistered before the view goes away, so later updates cannot reach dialogs or the
    // activity for a dead view.
    getService().removeObserver(this)
    super.onDestroyView()
  }

  protected fun getService(): RouteSyncer {
    return serviceLazy.value
  }

  protected open fun handleRouteChanged(newRoute: Route) {
    if (!newRoute.isDeleted) {
      // A FINISHED status picks the finished message; every other status gets the changed message.
      okDialog(if (newRoute.status === Route.RouteStatus.FINISHED) R.string.route_has_been_finished
      else R.string.route_has_been_changed)
      AnnoyManager.startAnnoy(true)
    }
    // Runs for deleted routes too, so a deleted route closes the screen without a dialog.
    currentActivity?.popBackStackByTag(RouteTransportFragment::class.java.simpleName)
  }

  override fun update(observable: Observable?, o: Any?) {
    // Unchecked cast: a payload that is not an Array<Route> throws ClassCastException here.
    val routes = o as Array<Route>
    val secondaryRoutes = ArrayList<Route>()
    for (route in routes) {
      val currentRoute = getCurrentRoute()
      // A null current route matches nothing, so every route goes to the secondary list. A match
      // ends the call at once, so the menu is not refreshed in that call.
      if (currentRoute != null && currentRoute.routeId == route.routeId) {
        handleRouteChanged(route)
        return
      }
      else {
        secondaryRoutes.add(route)
      }
    }
    // Changes to routes other than the shown one only refresh the menu
    if (!secondaryRoutes.isEmpty()) {
      (currentActivity as MainActivity).leftMenu.onNewRoutes(secondaryRoutes)
    }
  }
}
