package com.fs.alerts.storage;

import com.fs.alerts.data.local.Alerts;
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
    Single<List<Alerts>> getAlerts();

    /**
     * Get part alerts by offset-limit
     */
    Single<List<Alerts>> getPartAlerts(int offset, int limit);

    /**
     * Get alert from remote source
     */
    Single<List<Alerts>> getAlertsFromRemote(long lastId);

    /**
     * Get notifications max id
     */
    Single<AlertsIdResponse> getNotificationsMaxId();

    /**
     * Confirm notification
     */
    Single<Boolean> confirmNotification(Alerts alerts);

    /**
     * Get local last id
     */
    Single<Long> getLocalLastId();

    /**
     * Delete notifications older than 1 month
     */
    Single<Boolean> deleteOldNotifications();

}
