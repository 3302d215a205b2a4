/*
 * Receives alerts for display, either one at a time or as a whole list.
 */
package app.alerts;

import com.fs.alerts.data.local.Alert;

import java.util.List;

public interface AlertsView {
    void showAlert(Alert item);

    void showAlerts(List<Alert> alerts);
}
