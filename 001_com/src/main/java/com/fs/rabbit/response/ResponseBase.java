package com.fs.rabbit.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Base class for {@link BaseServerResponse} carrying the success flag.
 */
public class ResponseBase implements Serializable {

    @SerializedName("success")
    private final boolean success;

    /**
     * Package-private, so only classes in this package can call it. The flag is fixed for the
     * object's lifetime.
     */
    ResponseBase(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
