/*
 * Holds the server reply to a photo upload, where Gson fills the "data" object into
 * PhotoResponseData.
 */
package com.fs.blobFiles.rabbit;

import com.google.gson.annotations.SerializedName;

import com.fs.rabbit.response.BaseServerResponse;

public class PhotoResponse extends BaseServerResponse {

    @SerializedName("data")
    public PhotoResponseData photoResponseData;

    /**
     * Returns false when "data" is absent or fileId is 0 or negative; for example, fileId 17
     * returns true.
     */
    public boolean isOK() {
        return photoResponseData != null && photoResponseData.fileId > 0;
    }

    public class PhotoResponseData {
        @SerializedName("fileId")
        public int fileId;
    }

    @Override
    public String toString() {
        return "PhotoResponse{" +
                "photoResponseData=" + photoResponseData +
                ", code=" + code +
                ", message='" + message + '\'' +
                '}';
    }
}
