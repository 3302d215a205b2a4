/*
 * Builds the Gson payload that describes a BlobFile upload, combining the file name and length,
 * the message ids, and the terminal and fleet ids passed in. @SerializedName sets the JSON keys,
 * so userId is sent as "driverId" and eventStatusTypeId as "eventStatusId". The bucket normally
 * comes from DynamicBucketDecorator, but scenario buckets instead fill in the event fields and
 * send the bucket's own name.
 */
package com.fs.blobFiles.rabbit;

import com.google.gson.annotations.SerializedName;

import com.fs.blobFiles.data.BlobFile;
import com.fs.blobFiles.data.BlobFile.Bucket;

import app.util.TimeUtil;

import com.fs.blobFiles.transfer.DynamicBucketDecorator;

import java.io.Serializable;

public class PhotoModel implements Serializable {

    private static final String TAG = PhotoModel.class.getSimpleName();

    @SerializedName("file")
    public String fileName;

    @SerializedName("documentTypeId")
    public Integer documentTypeId;

    @SerializedName("driverId")
    public Integer userId;

    @SerializedName("vehicleId")
    public Integer vehicleId;

    @SerializedName("terminalId")
    public String terminalId;

    @SerializedName("fleetId")
    public Integer fleetId;

    @SerializedName("creationDate")
    public String creationDate;

    @SerializedName("firmId")
    public Integer firmId;

    @SerializedName("eventId")
    public Integer eventId;

    @SerializedName("eventStatusId")
    public Integer eventStatusTypeId;

    @SerializedName("size")
    public Long size;

    @SerializedName("bucket")
    public String bucket;

    public PhotoModel(BlobFile message, String terminalId, int fleetId) {
        this.fileName = message.getFile().getName();
        // java.io.File.length() returns 0 when the file does not exist, so a missing file gives a
        // size of 0 rather than an error.
        this.size = message.getFile().length();
        this.creationDate = TimeUtil.formatMillis(message.creationDate);
        this.terminalId = terminalId;
        this.fleetId = fleetId;
        this.documentTypeId = message.documentTypeId;
        this.firmId = message.firmId;
        this.userId = message.userId;
        this.vehicleId = message.vehicleId;
        this.bucket = new DynamicBucketDecorator(message).getBucketToStore();

        Bucket blobBucket = message.getBucket();
        // For any other bucket, eventId and eventStatusTypeId stay null, and Gson omits null
        // fields by default.
        if (blobBucket.equals(Bucket.SCENARIOS) || blobBucket.equals(Bucket.SCENARIOS_PHOTOS)) {
            this.eventId = message.eventId;
            this.eventStatusTypeId = message.eventStatusType != null ? message.eventStatusType.toInt() : null;
            // Overrides the value from DynamicBucketDecorator set above, so for scenario buckets
            // the decorator's result is discarded.
            this.bucket = blobBucket.bucketName;
        }
    }

    @Override
    public String toString() {
        return "PhotoModel{" +
                "fileName='" + fileName + '\'' +
                ", documentTypeId=" + documentTypeId +
                ", userId=" + userId +
                ", vehicleId=" + vehicleId +
                ", terminalId='" + terminalId + '\'' +
                ", creationDate='" + creationDate + '\'' +
                ", firmId=" + firmId +
                ", eventId=" + eventId +
                ", eventStatusId=" + eventStatusTypeId +
                ", bucket='" + bucket + '\'' +
                '}';
    }
}
