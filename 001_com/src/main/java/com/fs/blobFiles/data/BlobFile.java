/*
 * Models one file queued for upload as a stored record: its path on disk, the upload bucket it
 * goes to, how far sending has got, and the firm, user and vehicle it belongs to. The
 * path-and-bucket constructor stamps the creation time and reads the current session for the owner
 * ids. The longer constructors chain to it and add document and event links. The display name,
 * deletability and storage bucket name are all derived from the bucket and state fields. Deleting
 * runs the base model's delete and, if the file existed, then clears it from the media store.
 */
package com.fs.blobFiles.data;

import com.fs.FS;
import com.fs.activities.R;
import com.fs.blobFiles.transfer.BucketDetails;
import com.fs.data.local.base.AbstractModel;
import com.fs.db.DbHelperForKotlin;
import com.fs.helpers.Helper;
import com.fs.helpers.TimeUtil;
import com.fs.tms.data.local.EventStatus;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.reactivex.Single;

import java.io.File;
import java.util.Date;
import java.util.Locale;

public class BlobFile extends AbstractModel implements BucketDetails {
    /**
     * Record id, which also supplies the number part of the name returned by getBlobFileName.
     */
    public int id;
    public String path;
    /**
     * Defaults to NEW and OTHER, which is what rows built with the empty constructor keep until
     * fields are assigned.
     */
    public SendingState state = SendingState.NEW;
    public Bucket bucket = Bucket.OTHER;
    public Date creationDate;
    public String comment;
    public int firmId;
    public boolean selected = false;
    public int userId;
    public int vehicleId;
    public int progress;
    public int retry;
    public int routeId;
    public int sourceId;
    public int eventId;
    public EventStatus.Type eventStatusType;
    public int documentFleetId;
    public int documentTypeId;
    /**
     * Avoid multiple queries for blob file type
     */
    private String typeString = null;
    public Date lastUpdateDate;
    public String errorInfo;

    public BlobFile() {
    }

    public BlobFile(String path, Bucket bucket) {
        this.path = path;
        this.bucket = bucket;
        creationDate = TimeUtil.getCurrentTime();
        // Any failure while reading the session is only logged, so the file is still created with
        // firmId, userId and vehicleId left at 0.
        try {
            firmId = FS.get().getSession().getCurrentUser().firma_id;
            userId = FS.get().getSession().getCurrentUser().flota_user_id;
            vehicleId = FS.get().getSession().getCurrentLoggedInFleetVehicleId();
        } catch (Throwable e) {
            LogFacade.w("BlobFile", e);
        }
    }

    public BlobFile(String path, Bucket bucket, int documentTypeId) {
        this(path, bucket);
        this.documentTypeId = documentTypeId;
    }

    public BlobFile(String path, Bucket bucket, int documentTypeId, int eventId, EventStatus.Type eventStatusType) {
        this(path, bucket, documentTypeId);
        this.eventId = eventId;
        this.eventStatusType = eventStatusType;
    }

    /**
     * For example, a WFM file with id 12 gives the localized Task string, a space and 12, while an
     * OTHER file with no document type gives a leading space before the id.
     */
    public String getBlobFileName() {
        return getTypeString() + " " + id;
    }

    /**
     * The four fixed buckets read a localized resource on every call; every other bucket looks up
     * its document type name once and caches it in typeString.
     */
    private String getTypeString() {
        if (bucket == Bucket.WFM) {
            return Helper.getStr(R.string.Task);
        } else if (bucket == Bucket.DAMAGE_PROTOCOL) {
            return Helper.getStr(R.string.damage_protocol);
        } else if (bucket == Bucket.TMS_NAV) {
            return Helper.getStr(R.string.point_list);
        } else if (bucket == Bucket.HANDOVER_PROTOCOL) {
            return Helper.getStr(R.string.handoverProtocol);
        } else {
            if (typeString == null) {
                // A documentTypeId of 0 or below skips the lookup, and a null result is not
                // cached, so the next call queries again.
                if (documentTypeId > 0) {
                    typeString = DbHelperForKotlin.getDocTypeByFleetDocTypeId(documentTypeId);
                }
            }
            return typeString == null ? "" : typeString;
        }
    }

    @Override
    public File getFile() {
        return new File(path);
    }

    /**
     * Sent files can be deleted unless they are TMS navigation files still tied to a positive
     * sourceId; photo and other files that failed the info step can be deleted too; every other
     * state keeps the file.
     */
    public boolean canBeDeleted() {
        if (state == SendingState.SENT) {
            if (bucket == Bucket.TMS_NAV) {
                return sourceId <= 0;
            }
            return true;
        } else if (state == SendingState.SENDING_INFO_ERROR && (bucket == Bucket.PHOTOS || bucket == Bucket.OTHER)) {
            return true;
        }
        return false;
    }

    @Override
    public Single<Boolean> delete() {
        // The existence check runs when delete is called, not when the returned Single runs, so
        // the media store cleanup is attached only if the file was on disk at that moment, and it
        // then fires after any successful result, true or false.
        final File fileToDelete = getFile();
        final Single<Boolean> deleteSingle = super.delete();
        if (fileToDelete.exists()) {
            return deleteSingle
                    .doAfterSuccess(deleted -> Helper.deleteFileFromMediaStore(fileToDelete));
        }
        return deleteSingle;
    }

    @Override
    public Bucket getBucket() {
        return bucket;
    }

    public Date getCreationDate() {
        return creationDate;
    }

    public SendingState getStatus() {
        return state;
    }

    public void setStatus(SendingState status) {
        state = status;
    }

    @Override
    public String getBucketToStore() {
        // Returns the fixed bucket name, not the year-suffixed one from getDynamicBucketName.
        return getBucket().bucketName;
    }

    @Override
    public String toString() {
        return "BlobFile{" +
                "id=" + id +
                ", path='" + path + '\'' +
                ", state=" + state +
                ", bucket=" + bucket +
                ", creationDate=" + creationDate +
                ", comment='" + comment + '\'' +
                ", documentTypeId=" + documentTypeId +
                ", firmId=" + firmId +
                ", errorInfo='" + errorInfo + '\'' +
                ", selected=" + selected +
                ", typeString='" + typeString + '\'' +
                ", userId=" + userId +
                ", vehicleId=" + vehicleId +
                ", progress=" + progress +
                ", retry=" + retry +
                ", routeId=" + routeId +
                ", eventId=" + eventId +
                ", eventStatusType=" + eventStatusType +
                ", sourceId=" + sourceId +
                ", documentFleetId=" + documentFleetId +
                '}';
    }

    /**
     * Builds a new array on each call, and OTHER is the only bucket left out.
     */
    public static Bucket[] getJpgBuckets() {
        return new Bucket[]{Bucket.PHOTOS, Bucket.SCENARIOS, Bucket.SCENARIOS_PHOTOS, Bucket.WFM, Bucket.TMS_NAV,
                Bucket.DAMAGE_PROTOCOL, Bucket.HANDOVER_PROTOCOL};
    }

    public enum SendingState {
        NEW, PAUSED,
        @Deprecated
        SENDING,
        SENDING_TO_STORAGE, SENDING_TO_FLEET, SENDING_INFO_ERROR, SENT_TO_STORAGE, SENT
    }

    public enum Bucket {
        /**
         * The pattern takes the bucket name as its first argument and formats the second, a date,
         * as its four-digit year, giving the name, a hyphen and the year.
         */
        PHOTOS("photos", true, "%1$s-%2$tY"),
        SCENARIOS("scenarios", true, "%1$s-%2$tY"),
        /**
         * Uses the same name as SCENARIOS, so both resolve to the same storage bucket.
         */
        SCENARIOS_PHOTOS("scenarios", true, "%1$s-%2$tY"),
        WFM("wfm", true, "%1$s-%2$tY"),
        /**
         * Has no pattern, so its dynamic name is always the plain bucket name.
         */
        OTHER("other"),
        TMS_NAV("tms-navigator", true, "%1$s-%2$tY"),
        DAMAGE_PROTOCOL("damage-protocol", true, "%1$s-%2$tY"),
        HANDOVER_PROTOCOL("handover-protocol", true, "%1$s-%2$tY");

        public final String bucketName;
        public final boolean hasDynamicName;
        private final String dynamicBucketPattern;

        Bucket(final String bucketName) {
            this(bucketName, false, null);
        }

        Bucket(final String bucketName, final boolean hasDynamicName, final String dynamicBucketPattern) {
            this.bucketName = bucketName;
            this.hasDynamicName = hasDynamicName;
            this.dynamicBucketPattern = dynamicBucketPattern;
        }

        public String getDynamicBucketName(Date forDate) {
            // Both the flag and a pattern are required before formatting; Locale.US keeps the year
            // digits the same whatever the device locale.
            if (hasDynamicName && dynamicBucketPattern != null) {
                return String.format(Locale.US, dynamicBucketPattern, bucketName, forDate);
            } else {
                return bucketName;
            }
        }
    }
}
