package com.garmin.android.fleet.api;

/**
 * Stand-in for the Garmin Fleet API's search result codes: the result codes of a failed
 * NAVSEARCHER broadcast (their values are this stand-in's own).
 */
public enum NavigationSearchResultCode
{
    RESULT_ERROR(1), RESULT_NOT_FOUND(2);

    private final int mValue;

    NavigationSearchResultCode(int value)
    {
        mValue = value;
    }

    public int getValue()
    {
        return mValue;
    }
}
