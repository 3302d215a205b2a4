package com.brilabex.sdk.remoteapi.callback;

import android.text.TextUtils;

import com.brilabex.sdk.remoteapi.model.WayPoint;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback wrapper which parses search results received from the Navigation SDK remote API.
 */
public abstract class OnSearchListener extends SdkCallbackBase
{
    /**
     * Indicates that operation has been successful
     */
    public static final int RC_OK = 0;
    /**
     * Something unexpected went wrong
     */
    public static final int RC_UNKNOWN_ERROR = -1;

    /**
     * Called, when receives items from the Navigation SDK remote API. Must be implemented in inherited class.
     *
     * @param input     The address, that has been searched for.
     * @param wayPoints returned ArrayList list of all found possible positions within list, fills into
     *                  WayPoint model.
     * @param rc        Indication that gathered data is valid. RC_OK value means
     *                  that data can be used. RC_UNKNOWN_ERROR means something went
     *                  wrong during translation.
     */
    public abstract void onResult(String input, ArrayList<WayPoint> wayPoints, int rc);

    /**
     * Expects JSON of the form {"input": ..., "results": [{"addr", "x", "y"}, ...]}. Null or empty
     * data, or a missing "input" or "results", reports RC_UNKNOWN_ERROR.
     */
    @Override
    void triggerCallback(String data)
    {

        String input;
        ArrayList<WayPoint> wayPoints = new ArrayList<WayPoint>();


        if (TextUtils.isEmpty(data))
        {
            SentryLogcatAdapter.e(OnSearchListener.class.getName(), "Error while triggering callback. Data is " + ((data == null) ? "null." : "empty."));
            onError();
            return;
        }

        try
        {
            JSONObject jData = new JSONObject(data);
            input = jData.getString("input");
            JSONArray jArray = jData.getJSONArray("results");

            int nSize = jArray.length();
            for (int i = 0; i < nSize; i++)
            {
                // A malformed entry is skipped rather than failing the whole search. The list may
                // therefore be shorter than "results", and RC_OK can come with an empty list.
                try
                {
                    JSONObject jAddress = jArray.getJSONObject(i);
                    String strText = jAddress.getString("addr");
                    int x = jAddress.getInt("x");
                    int y = jAddress.getInt("y");
                    WayPoint address = new WayPoint(strText, x, y);
                    wayPoints.add(address);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            onResult(input, wayPoints, RC_OK);

        } catch (JSONException e)
        {
            e.printStackTrace();
            onError();
        }
    }

    /**
     * Passes null for both input and wayPoints, so onResult implementations must check rc before
     * using either.
     */
    private void onError()
    {
        onResult(null, null, RC_UNKNOWN_ERROR);
    }
}
