package com.garmin.android.fleet.api;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the Garmin Fleet API's search result base: a named result that travels as a
 * Parcelable. It holds no fields of its own; subclasses write theirs after calling super.
 */
public abstract class SearchResult implements Parcelable
{
    public abstract String getName();

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

    public void readFromParcel(Parcel in)
    {
    }
}
