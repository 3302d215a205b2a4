package com.garmin.android.fleet.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.os.Bundle;

/**
 * Stand-in for the Garmin device's address searcher: a receiver of the ordered NAVSEARCHER
 * nearest-address broadcast that answers every request with the address it was given (result
 * code 0, the address in the result extras). The caller registers it for ACTION_REQUEST_NEAREST_ADDRESS.
 * No Garmin search engine runs here.
 */
public final class NavSearcher extends BroadcastReceiver
{
    public static final String ACTION_REQUEST_NEAREST_ADDRESS = "com.garmin.android.fleet.intent.action.NAVSEARCHER_REQUEST_NEAREST_ADDRESS";
    public static final String EXTRA_RESULT_ADDRESS = "com.garmin.android.fleet.intent.extra.NAVSEARCHER_RESULT_ADDRESS";

    private final Address nearest;

    public NavSearcher(Address nearest)
    {
        this.nearest = nearest;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_RESULT_ADDRESS, nearest);
        setResultCode(0);
        setResultExtras(extras);
    }
}
