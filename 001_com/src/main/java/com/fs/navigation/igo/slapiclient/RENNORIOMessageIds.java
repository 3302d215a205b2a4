package com.fs.navigation.igo.slapiclient;

/**
 * Readable names, for the log, of the RENNORIO message ids that IGONavigationProvider sends and
 * handles; any other id is shown by its number.
 */
public class RENNORIOMessageIds {

    public static String MessageName(int what) {
        switch (what) {
            case 1: return "REGISTER_CLIENT";
            case 2: return "HELLO_REPLY";
            case 3: return "UNREGISTER_CLIENT";
            case 4: return "SESSION_END";
            case 103: return "GET_ADDRESS";
            case 112: return "GET_ROUTE_INFO";
            case 206: return "SET_DESTINATION";
            case 212: return "ADD_WAYPOINT";
            case 213: return "SHOW_ON_MAP";
            case 314: return "ADDRESS";
            case 318: return "ERROR";
            case 322: return "ROUTE_INFO";
            case 325: return "VERSION";
            default: return "MESSAGE_" + what;
        }
    }
}
