package com.brilabex.sdk.remoteapi.events;

/**
 * Those events comes from the Navigation SDK to the client application
 */
public class ApiEvents
{
    // GUI events
    /**
     * Navigation SDK application started
     */
    public static final int EVENT_APP_STARTED = 1010;
    /**
     * User selected to quit the Navigation SDK (e.g in the menu)
     */
    public static final int EVENT_APP_EXIT = 1100;

    // Callback event
    /**
     * This event comes as a response to the every asynchronous remote
     * operation. Callback results are processed through the CallbackBase
     * abstract class. All callback objects must derived from the CallbackBase
     * class. Also requires unique callback code assigned
     */
    public static final int EVENT_CALLBACK = 2000;

    // Routing events
    /**
     * User cancelled the route
     */
    public static final int EVENT_ROUTE_USERCANCEL = 1101;
    /**
     * User navigated to the destination
     */
    public static final int EVENT_ROUTE_FINISH = 1103;
    /**
     * New route computed
     */
    public static final int EVENT_ROUTE_COMPUTED = 1105;
    /**
     * When driver tries to drive out of planned route. This event is fired only
     * in case when route is not replanned (ROUTE_REPLANNED setting is turned
     * off)
     */
    public static final int EVENT_OFF_ROUTE = 1106;
    /**
     * When Fleet manager successfully optimized routes (Fleet manager itinerary
     * only)
     */
    public static final int EVENT_OPTIMIZATION_FINISHED = 1107;
    /**
     * When Fleet manager itinerary has changed event is fired. This event is
     * fired when itinerary is received or when driver is available and starts
     * receiving routes from server (Fleet manager itinerary only)
     */
    public static final int EVENT_ITINERARY_CHANGED = 1108;
    /**
     * When route that has been set to navigate is not part of Fleet manager
     * itinerary. In this case, automatic fleet manager server control is turned
     * off. so driver can use local favorites etc. (Fleet manager itinerary
     * only)
     */
    public static final int EVENT_ITINERARY_WARNING = 1109;

    // GUI events
    /**
     * Driver entered main menu. May be not a root menu
     */
    public static final int EVENT_MAIN_MENU = 1150;
    /**
     * Driver called context menu by clicking on map
     */
    public static final int EVENT_CONTEXT_MENU = 1151;
    /**
     * As main menu, but leaving without selection (back, cancel)
     */
    public static final int EVENT_EXIT_MENU = 1152;

    // Map touch events
    /**
     * User selected bitmap from map
     */
    public static final int BITMAP_CLICK = 1190;
    /**
     * POI selected from map
     */
    public static final int EVENT_POI_CLICK = 1191;
    /**
     * Waypoint selected (Fleet manager only)
     */
    public static final int EVENT_WAYPOINT_CLICKED = 1192;

    // GUI events
    /**
     * Called when driver share position option is used
     */
    public static final int EVENT_SHARE_POSITION = 1193;
    /**
     * Browse map menu left. The API client can change the application state,
     * for example navigation
     */
    public static final int EVENT_BROWSE_MAP_EXIT = 1194;
    /**
     * Via waypoint visited during Fleet manager itinerary (Fleet manager only)
     */
    public static final int EVENT_WAIPOINT_VISITED = 1102;
    /**
     * Fired when off route detected in Fleet manager itinerary. Event provides
     * distance to Fleet manager computed route (Fleet manager only)
     */
    public static final int EVENT_OFF_ROUTE_PRECOMPUTED = 1111;
    /**
     * Event fired when driver marked waypoint as visited (Fleet manager only)
     */
    public static final int EVENT_WAYPOINT_MARKED_AS_VISITED = 1195;

    // Warning events
    /**
     * When user enters a warning area (Additional object)
     */
    public static final int EVENT_RADAR_WARNING = 1170;
    /**
     * When TravelGuard is activated and user notifies new POI on the way object
     * from sensible reasons (prostitution, corruption)
     */
    public static final int EVENT_POI_WARNING = 1171;
    /**
     * EVENT_GEOFENCE match (Geofence_ object)
     */
    public static final int EVENT_GEOFENCE = 1172;
    /**
     * When restricted road section is detected along route. This event is not
     * fired, if road has been found by Fleet manager as passable (RTA - Real
     * Time Avoidance)
     */
    public static final int EVENT_RESTRICTED_ROAD = 1173;

    // Events that are not related to the application
    /**
     * Crossed country border
     */
    public static final int EVENT_BORDER_CROSSING = 1180;
    /**
     * Speed exceeding happened (Color, beep)
     */
    public static final int EVENT_SPEED_EXCEEDING = 1181;
    /**
     * Speed limit changed by offer or user (Color, beep)
     */
    public static final int EVENT_SPEED_LIMIT_CHANGED = 1182;

    // GUI events
    /**
     * Change language (between two languages only)
     */
    public static final int EVENT_CHANGE_LANGUAGE = 1160;
    /**
     * This event is not used
     *
     * @deprecated
     */
    @Deprecated
    public static final int EVENT_CHANGE_ORIENTATION = 1161;

    // GUI MENU events ( NEW )
    /**
     * This indicate that custom menu has been closed
     */
    public static final int EVENT_CUSTOM_MENU = 1153;
    /**
     * This indicate that custom menu has been selected
     */
    public static final int EVENT_ENTER_MENU = 1154;

    /**
     * Event codes are matched by value and must stay distinct. Declarations are not in numeric
     * order: 1102 and 1111 sit among the map and GUI events, and this one fills the gap between
     * 1109 and 1111. Check the whole class before adding a code. EVENT_CALLBACK (2000) is the only
     * code outside 1010 to 1195.
     */
    public static final int EVENT_OFF_ROUTE_EXT = 1110;

}
