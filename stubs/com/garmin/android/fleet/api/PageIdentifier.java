package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's page ids: the navigation pages the app asks to show.
 */
public enum PageIdentifier
{
    PAGE_NAV_MAP, PAGE_NAV_BROWSE_MAP
}
