/*
 * Declares alert operations as RxJava Singles: listing alerts, fetching alerts from an id onward,
 * saving one alert, reading the maximum and latest ids, paging, and a boolean cleanup check.
 */
package alerts;

import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.remote.response.AlertsIdResponse;

import java.util.List;

import io.reactivex.Single;

public interface AlertsDataSource {
    Single<List<Alert>> getAlerts();

    Single<List<Alert>> getAlertsSince(long idFrom);

    Single<Boolean> saveAlert(Alert alert);

    Single<AlertsIdResponse> getMaxAlertId();

    Single<Long> getLatestId();

    Single<Boolean> hasRecentAlerts();

    Single<List<Alert>> getAlertsPage(int offset, int pageSize);
}
