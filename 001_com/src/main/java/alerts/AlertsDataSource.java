package alerts;

import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.remote.response.AlertsIdResponse;

import java.util.List;

import po.s_2;

/**
 * getAlertsSince takes the last known id. getAlertsPage takes an offset and a page size.
 */
public interface AlertsDataSource {
    s_2<List<Alert>> getAlerts();

    s_2<List<Alert>> getAlertsSince(long idFrom);

    s_2<Boolean> saveAlert(Alert alert);

    s_2<AlertsIdResponse> getMaxAlertId();

    s_2<Long> getLatestId();

    s_2<Boolean> hasRecentAlerts();

    s_2<List<Alert>> getAlertsPage(int offset, int pageSize);
}
