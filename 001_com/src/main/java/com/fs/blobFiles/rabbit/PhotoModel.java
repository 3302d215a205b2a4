package com.fs.blobFiles.rabbit;

import cm.c_2;

import app.db.blob.BlobFile;
import app.db.blob.BlobFile.BlobBucket;

import app.util.TimeUtil;

import app.transfer.BucketResolver;

import java.io.Serializable;

/**
 * Upload description built from a BlobFile plus the terminal and fleet it is sent from.
 */
public class PhotoModel implements Serializable {

    private static final String TAG = PhotoModel.class.getSimpleName();

    @c_2("file")
    public String fileName;

    @c_2("documentTypeId")
    public Integer documentTypeId;

    @c_2("driverId")
    public Integer userId;

    @c_2("vehicleId")
    public Integer vehicleId;

    @c_2("terminalId")
    public String terminalId;

    @c_2("fleetId")
    public Integer fleetId;

    @c_2("creationDate")
    public String creationDate;

    @c_2("firmId")
    public Integer firmId;

    @c_2("eventId")
    public Integer eventId;

    @c_2("eventStatusId")
    public Integer eventStatusTypeId;

    @c_2("size")
    public Long size;

    @c_2("bucket")
    public String bucket;

    public PhotoModel(BlobFile message, String terminalId, int fleetId) {
        this.fileName = message.getFile().getName();
        this.size = message.getFile().length();
        this.creationDate = TimeUtil.formatMillis(message.createdAt);
        this.terminalId = terminalId;
        this.fleetId = fleetId;
        this.documentTypeId = message.documentTypeId;
        this.firmId = message.firmId;
        this.userId = message.userId;
        this.vehicleId = message.vehicleId;
        // The resolved bucket is kept for every bucket except the two scenario buckets handled
        // below.
        this.bucket = new BucketResolver(message).resolve();

        BlobBucket blobBucket = message.getBucket();
        // getBucket() must not return null here. For other buckets, eventId and eventStatusTypeId
        // stay null.
        if (blobBucket.equals(BlobBucket.SCENARIOS) || blobBucket.equals(BlobBucket.SCENARIOS_PHOTOS)) {
            this.eventId = message.eventId;
            // A missing event status is sent as null instead of a number.
            this.eventStatusTypeId = message.eventStatus != null ? message.eventStatus.toInt() : null;
            // Scenario uploads override the resolver's result with the enum's own bucketName.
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
