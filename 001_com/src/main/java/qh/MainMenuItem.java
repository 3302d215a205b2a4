/*
 * Lists the main menu entries, each bundling a title string, an icon, a visibility check and a
 * factory for the fragment it opens. isVisible and getFragment are providers, so settings are read
 * and fragments created only when a caller invokes get(). Entries are stored and restored as their
 * ordinal through getAsInt and fromInt, which ties saved values to declaration order.
 */
package qh;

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
import com.fs.poi.PoiFragment;
import com.fs.status.view.StatusFragment;
import com.fs.tms.ui.RouteTransportFragment;
import com.fs.evvazo.ui.EvvaZoMainFragment;
import com.fs.ui.base.BaseFragment;
import com.fs.wfm.ui.EventPlannerMainFragment;
import com.fs.worktime.ui.WorkTimeFragment;

import javax.inject.Provider;

import app.util.AppSettings;

import manual2.ManualAudience;

import task.FeatureFlagsKtKt;

public enum MainMenuItem {
    /**
     * Declaration order defines the int each entry maps to, so inserting, removing or reordering
     * constants changes what previously saved ints mean.
     */
    Orders(R.string.routes, R.drawable.menu_orders, AppSettings::isRoutesVisible, RouteTransportFragment::new),
    ContransTms(R.string.routes, R.drawable.menu_orders, Config::isTmsContrans, ContransOrdersFragment::new),
    EvvaZo(R.string.point_list, R.drawable.ic_map_menu, AppSettings::isShowTmsn, EvvaZoMainFragment::new),
    Brigades(R.string.listOfTasks, R.drawable.menu_brigades, AppSettings::isShowBrigades, EventPlannerMainFragment::new),
    Chat(R.string.chat, R.drawable.menu_chat, AppSettings::isChatVisible, ChatMenuFragment::new),
    Alerts(R.string.alerts, R.drawable.alerts, AppSettings::isShowAlerts, AlertsFragment::new),
    /**
     * Navigation, Launcher and Positioning have no fragment factory, so callers must check
     * getFragment for null before calling get().
     */
    Navigation(R.string.navigation, R.drawable.menu_navigation, AppSettings::hasActiveLicense, null),
    Launcher(R.string.launcher, R.drawable.menu_home, AppSettings::isShowDesktop, null),
    Camera(R.string.camera, R.drawable.camera_light, AppSettings::isDocumentsVisible, PhotoFragment::new),
    VehicleStatus(R.string.vehicle_status, R.drawable.menu_vehicle_status, AppSettings::isVehicleStatusVisible, StatusFragment::new),
    WorkTime(R.string.workTime, R.drawable.menu_czas_pracy, AppSettings::isWorkTimeVisible, WorkTimeFragment::new),
    DalviRix(R.string.damage_protocol, R.drawable.ic_damage_protocol, AppSettings::isDalviRix, DalviRixListFragment::new),
    HandoverProtocol(R.string.handover, R.drawable.ic_handover_protocol, AppSettings::isHandoverProtocol, HandoverFragment::new),
    Costs(R.string.costs, R.drawable.menu_koszty, AppSettings::isShowCosts, CostTypeFragment::new),
    Settings(R.string.menu_settings, R.drawable.menu_settings, AppSettings::isSettingsVisible, SettingsFragment::new),
    /**
     * Help and CustomerHelp share a title but open ManualFragment for different audiences, and
     * each get() builds a new instance.
     */
    Help(R.string.manual, R.drawable.ic_help_24_green, AppSettings::isShowManual, () -> ManualFragment.Companion.newInstance(ManualAudience.INTERNAL)),
    CustomerHelp(R.string.manual, R.drawable.menu_orders, AppSettings::isCustomerManual, () -> ManualFragment.Companion.newInstance(ManualAudience.CUSTOMER)),
    Applications(R.string.externalApps, R.drawable.ic_applications, AppSettings::isNavdlc, ExternalApplicationsFragment::new),
    POI(R.string.poiTitle, R.drawable.menu_poi, AppSettings::isCustomerPoi, PoiFragment::new),
    Positioning(R.string.positioningTitle, R.drawable.menu_poi, FeatureFlagsKtKt::isFeatureEnabled,null);

    public static MainMenuItem fromInt(int index) {
        // There is no range check: an index below zero, or at or above the number of entries,
        // throws ArrayIndexOutOfBoundsException. values() returns a new array on each call.
        return values()[index];
    }

    public final int strRes;
    public final int iconRes;
    /**
     * Evaluated on each get(), so visibility follows the current settings rather than a value
     * fixed when the class loads.
     */
    public final Provider<Boolean> isVisible;
    public final Provider<BaseFragment> getFragment;

    MainMenuItem(int strRes, int iconRes, Provider<Boolean> isVisible, Provider<BaseFragment> getFragment) {
        this.strRes = strRes;
        this.iconRes = iconRes;
        this.isVisible = isVisible;
        this.getFragment = getFragment;
    }

    /**
     * Inverse of fromInt: fromInt(x.getAsInt()) returns x.
     */
    public int getAsInt() {
        return ordinal();
    }

}
