/*
 * Wraps a JSONObject for Binder transfer and picks its encoding from the client API level. Level 5
 * or above writes a "@1" marker followed by BinaryProtocol's typed form, and lower levels write
 * the object as one JSON text string. createFromParcel reads the first string and uses the marker
 * to choose the decoder, tagging binary input as level 5 and text as level 0, so a received
 * message is written back out in the form it arrived in.
 */
package com.obsatro.navui.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiMessage implements Parcelable {

    private final JSONObject mJSONObject;
    /**
     * Only the threshold of 5 matters to this class; the no-argument constructor uses 0, so a
     * message built that way is sent as JSON text.
     */
    private final int mClientApiLevel;
    private static final String PREFIX_BINARY_PROTOCOL = "@1";

    public ApiMessage(JSONObject jsonObject, int clientApiLevel) {
        mJSONObject = jsonObject;
        mClientApiLevel = clientApiLevel;
    }

    public ApiMessage() {
        mJSONObject = new JSONObject();
        mClientApiLevel = 0;
    }

    public JSONObject getObject() {
        return mJSONObject;
    }

    public static final Parcelable.Creator<ApiMessage> CREATOR = new Parcelable.Creator<ApiMessage>() {
        @Override
        public ApiMessage createFromParcel(Parcel source) {
            try {
                String marker = source.readString();
                // JSON text from JSONObject.toString starts with a brace and so cannot equal the
                // marker; any other string falls through to JSON parsing.
                if (marker.equals(PREFIX_BINARY_PROTOCOL)) {
                    JSONObject msg = BinaryProtocol.readJSON(source);
                    return new ApiMessage(msg, 5);
                }
                JSONObject msg = new JSONObject(marker);
                return new ApiMessage(msg, 0);
            } catch (JSONException e) {
                e.printStackTrace();
                // A parse failure yields null rather than an exception, so code using CREATOR must
                // handle a null message.
                return null;
            }
        }

        @Override
        public ApiMessage[] newArray(int size) {
            return new ApiMessage[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Remembering the start lets the catch block rewind over whatever binary bytes were
        // written before a JSONException.
        int start = dest.dataPosition();
        try {
            if (mClientApiLevel >= 5) {
                dest.writeString(PREFIX_BINARY_PROTOCOL);
                BinaryProtocol.writeJSON(dest, mJSONObject);
            } else {
                dest.writeString(mJSONObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Drop the partly written binary data and write the JSON text instead.
            dest.setDataSize(start);
            dest.setDataPosition(start);
            dest.writeString(mJSONObject.toString());
        }
    }
}
