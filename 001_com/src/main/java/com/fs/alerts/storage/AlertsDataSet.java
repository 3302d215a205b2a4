package com.fs.alerts.storage;

import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.remote.response.AlertsIdResponse;

import io.reactivex.Single;

import java.util.List;

/**
 * Alert storage contract. Every operation is asynchronous and returns a Single.
 */
public interface AlertsDataSet {

    /**
     * Get local alerts
     */
    Single<List<Alert>> getAlerts();

    /**
     * Get part alerts by offset-limit
     */
    Single<List<Alert>> getPartAlerts(int offset, int limit);

    /**
     * Get alert from remote source
     */
    Single<List<Alert>> getAlertsFromRemote(long lastId);

    /**
     * Get notifications max id
     */
    Single<AlertsIdResponse> getNotificationsMaxId();

    /**
     * Confirm notification
     */
    Single<Boolean> confirmNotification(Alert alerts);

    /**
     * Get local last id
     */
    Single<Long> getLocalLastId();

    /**
     * Delete notifications older than 1 month
     */
    Single<Boolean> deleteOldNotifications();

}
