package common.parcel;

import com.google.android.gms.common.api.Status;

import client.api.ApiException;
import client.api.StatusException;

public class ResultFactory {

    /**
     * Returns a StatusException or a plain ApiException depending on status.hasResolution(). The declared type
     * is ApiException either way.
     */
    public static ApiException toResult(Status status) {
        if (status.hasResolution()) {
            return new StatusException(status);
        }
        return new ApiException(status);
    }
}
