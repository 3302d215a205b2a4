/*
 * Lists the activity kinds a user can pick, each with a display name, an icon and a factory for
 * the fragment that runs its scenario. Each call to newFragment creates a new fragment instance,
 * so no single fragment object is reused across openings.
 */
package com.fs.evvazo.model

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fs.activities.R
import com.fs.evvazo.ui.nestedViews.activities.scenario.CostFragment
import com.fs.evvazo.ui.nestedViews.activities.scenario.OtherFragment
import com.fs.evvazo.ui.nestedViews.activities.scenario.RefuelFragment
import com.fs.evvazo.ui.nestedViews.activities.scenario.RestFragment
import com.fs.evvazo.ui.nestedViews.activities.scenario.RouteCardFragment
import com.fs.evvazo.ui.nestedViews.activities.scenario.ServiceFragment
import com.fs.evvazo.ui.nestedViews.activities.scenario.TrafficFragment
import com.fs.ui.base.BaseFragment

/**
 * The resource annotations sit on both the parameter and the getter, so lint checks the id type
 * when passed in and when read out.
 */
enum class EvvaZoActivity(
		@param:StringRes @get:StringRes val nameRes: Int,
		@param:DrawableRes @get:DrawableRes val iconRes: Int,
		val newFragment: () -> BaseFragment<*>
)
{
	/**
	 * values() returns entries in declaration order, so reordering them changes any list built
	 * from that.
	 */
	REST(R.string.activities_rest, R.drawable.ic_hotel_36, { RestFragment() }),
	REFUEL(R.string.activities_refuel, R.drawable.ic_local_gas_station_36, { RefuelFragment() }),
	ROUTE_CARD(R.string.activities_route_card, R.drawable.ic_chrome_reader_mode_36, { RouteCardFragment() }),
	/**
	 * COST shows R.string.costs, not the activities_costs string used by ActivityType.COST.
	 */
	COST(R.string.costs, R.drawable.ic_monetization_on_36, { CostFragment() }),
	TRAFFIC(R.string.activities_traffic, R.drawable.ic_traffic_36, { TrafficFragment() }),
	SERVICE(R.string.activities_service, R.drawable.ic_build_36, { ServiceFragment() }),
	OTHER(R.string.activities_other, R.drawable.ic_help_outline_36, { OtherFragment() });
}
