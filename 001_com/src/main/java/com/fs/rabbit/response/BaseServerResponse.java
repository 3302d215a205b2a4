/*
 * Wraps a server reply as a numeric code and message, serialized by Gson under "code" and
 * "message", plus the success flag held in ResponseBase. Success is judged by the code alone: only
 * exactly 200 counts, so 201 does not, while any code from 500 up is a server error.
 */
package com.fs.rabbit.response;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseServerResponse extends ResponseBase implements Serializable {

    @SerializedName("code")
    public int code;

    @SerializedName("message")
    public String message;

    public BaseServerResponse() {
        super(true);
    }

    public BaseServerResponse(int code) {
        this(code, null);
    }

    public BaseServerResponse(int code, String message) {
        super(true);
        this.code = code;
        this.message = message;
    }

    public BaseServerResponse(int code, String message, boolean success) {
        super(success);
        this.code = code;
        this.message = message;
    }

    public static BaseServerResponse getOkResponse() {
        BaseServerResponse result = new BaseServerResponse();
        result.code = 200;
        return result;
    }

    /**
     * Null-safe: a null response is not a success.
     */
    public static boolean isSuccess(BaseServerResponse response) {
        return response != null && response.code == 200;
    }

    public boolean isServerError() {
        return code >= 500;
    }

    /**
     * Ignores the flag given to the constructor and checks the code instead, so a response built
     * with success=false and code 200 still reports success.
     */
    @Override
    public boolean isSuccess() {
        return isSuccess(this);
    }

    @Override
    public String toString() {
        return "BaseServerResponse{" +
                "code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
