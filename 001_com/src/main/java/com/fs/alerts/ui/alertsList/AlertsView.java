/*
 * Screen contract for a page of alerts, an empty state, or one alert placed on top.
 */
package com.fs.alerts.ui.alertsList;

import com.fs.alerts.data.local.Alert;

import java.util.List;

public interface AlertsView {

    void showAlerts(List<Alert> alerts);

    void showEmptyView();

    void addToListAsFirst(Alert alert);
}
