/*
 * Defines the app's menu entries, each bundling a title string, an icon, a Config check that
 * decides whether the entry is shown, and a factory for the fragment it opens. The visibility and
 * fragment suppliers run only when a caller invokes them, so visibility follows Config's state at
 * that moment. Entries are passed around as plain ints through getAsInt and fromInt, both based on
 * declaration order.
 */
package com.fs.ui;

import com.annimon.stream.function.IntSupplier;
import com.annimon.stream.function.Supplier;
import com.fs.activities.R;
import com.fs.alerts.ui.alertsList.AlertsFragment;
import com.fs.apps.ui.ExternalApplicationsFragment;
import com.fs.chat.ui.ChatMenuFragment;
import com.fs.contrans.ui.orderlist.ContransOrdersFragment;
import com.fs.costs.type.CostTypeFragment;
import com.fs.damage_protocol.ui.DalviRixListFragment;
import com.fs.documents.PhotoFragment;
import com.fs.fragments.settings.SettingsFragment;
import com.fs.handover_protocol.ui.HandoverFragment;
import com.fs.helpers.Config;
import com.fs.manual.ManualFragment;
import com.fs.manual.storage.ManualType;
import com.fs.poi.PoiFragment;
import com.fs.status.view.StatusFragment;
import com.fs.tms.ui.RouteTransportFragment;
import com.fs.evvazo.ui.EvvaZoMainFragment;
import com.fs.ui.base.BaseFragment;
import com.fs.wfm.ui.EventPlannerMainFragment;
import com.fs.worktime.ui.WorkTimeFragment;

public enum MenuItem implements IntSupplier {

    /**
     * Orders and ContransTms share title and icon and differ only in their Config check and
     * fragment.
     */
    Orders(R.string.routes, R.drawable.menu_orders, Config::isRoutesVisible, RouteTransportFragment::new),
    ContransTms(R.string.routes, R.drawable.menu_orders, Config::isTmsContrans, ContransOrdersFragment::new),
    EvvaZo(R.string.point_list, R.drawable.ic_map_menu, Config::isTmsNavigatorVisible, EvvaZoMainFragment::new),
    Brigades(R.string.listOfTasks, R.drawable.menu_brigades, Config::isBrigadeVisible, EventPlannerMainFragment::new),
    Chat(R.string.chat, R.drawable.menu_chat, Config::isChatVisible, ChatMenuFragment::new),
    Alerts(R.string.alerts, R.drawable.alerts, Config::isAlertsVisible, AlertsFragment::new),
    /**
     * Navigation and Launcher have a null fragment factory, so callers must check getFragment
     * before calling get.
     */
    Navigation(R.string.navigation, R.drawable.menu_navigation, Config::isNavigationVisible, null),
    Launcher(R.string.launcher, R.drawable.menu_home, Config::isLauncherVisible, null),
    Camera(R.string.camera, R.drawable.camera_light, Config::isDocumentsVisible, PhotoFragment::new),
    VehicleStatus(R.string.vehicle_status, R.drawable.menu_vehicle_status, Config::isVehicleStatusVisible, StatusFragment::new),
    WorkTime(R.string.workTime, R.drawable.menu_czas_pracy, Config::isWorkTimeVisible, WorkTimeFragment::new),
    DalviRix(R.string.damage_protocol, R.drawable.ic_damage_protocol, Config::isDalviRixVisible, DalviRixListFragment::new),
    HandoverProtocol(R.string.handover, R.drawable.ic_handover_protocol, Config::isHandoverVisible, HandoverFragment::new),
    Costs(R.string.costs, R.drawable.menu_koszty, Config::isCostsVisible, CostTypeFragment::new),
    Settings(R.string.menu_settings, R.drawable.menu_settings, Config::isSettingsVisible, SettingsFragment::new),
    /**
     * Help and CustomerHelp share the manual title and open the same ManualFragment, set to
     * INTERNAL or CUSTOMER content.
     */
    Help(R.string.manual, R.drawable.ic_help_24_green, Config::isManualVisible, () -> ManualFragment.Companion.newInstance(ManualType.INTERNAL)),
    CustomerHelp(R.string.manual, R.drawable.menu_orders, Config::isCustomerManualVisible, () -> ManualFragment.Companion.newInstance(ManualType.CUSTOMER)),
    Applications(R.string.externalApps, R.drawable.ic_applications, Config::areApplicationsEnabled, ExternalApplicationsFragment::new),
    POI(R.string.poiTitle,R.drawable.menu_poi, Config::isPoiVisible, PoiFragment::new);


    public final int strRes;
    public final int iconRes;
    /**
     * Evaluated on each call, not cached here; a Config change shows or hides the entry the next
     * time it is checked.
     */
    public final Supplier<Boolean> isVisible;
    /**
     * Constructor references yield a new fragment on each get, and the two manual lambdas call
     * newInstance each time.
     */
    public final Supplier<BaseFragment> getFragment;

    MenuItem(int title, int icon, Supplier<Boolean> visibility, Supplier<BaseFragment> fragment) {
        strRes = title;
        iconRes = icon;
        isVisible = visibility;
        getFragment = fragment;
    }

    /**
     * Takes an ordinal as returned by getAsInt; fromInt(2) is EvvaZo. A negative or too large
     * value throws ArrayIndexOutOfBoundsException. Reordering or inserting constants changes what
     * any stored value maps to.
     */
    public static MenuItem fromInt(int value) {
        return MenuItem.class.getEnumConstants()[value];
    }

    @Override
    public int getAsInt() {
        // Equals the declaration position, e.g. Chat gives 4, so fromInt(4) returns Chat.
        return this.ordinal();
    }

}
