package app.alerts;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import android.annotation.SuppressLint;

import com.fs.alerts.data.local.Alert;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import alerts.AlertsDataSource;

import app.mainthread.MainScheduler;

import com.fs.rx.ISchedulerProvider;

public class AlertsPresenter implements FlowContentObserver.OnModelStateChangedListener {

    private final static int PAGE_SIZE = 25;

    private final ISchedulerProvider scheduler;

    private CompositeDisposable disposables = new CompositeDisposable();

    public AlertsView view;

    private final AlertsDataSource repository;

    /**
     * Number of alerts handed to the view so far; it is the offset for the next page.
     */
    private int count;

    public AlertsPresenter(AlertsView view, AlertsDataSource repository, ISchedulerProvider scheduler) {
        this.view = view;
        this.repository = repository;
        this.scheduler = scheduler;
        this.count = 0;
    }

    /**
     * count grows by the page size even if the page is empty. An empty list adds 0.
     */
    private void appendAlerts(List<Alert> alerts) {
        count += alerts.size();
        view.showAlerts(alerts);
    }

    private void addAlert(Alert alert) {
        count++;
        view.showAlert(alert);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onModelStateChanged(Class<?> table, BaseModel.Action action, SQLOperator[] changeInfo) {
        // Reacts only to Alert INSERT changes that carry change info. The row query
        // runs on the background scheduler, and addAlert runs on the main thread.
        if (table != null && table.equals(Alert.class) && changeInfo.length > 0 &&
                action == BaseModel.Action.INSERT) {
            disposables.add(RXSQLite.rx(new Select().from(Alert.class).where(changeInfo))
                    .querySingle()
                    .subscribeOn(scheduler.background())
                    .observeOn(MainScheduler.scheduler())
                    .subscribe(this::addAlert));
        }
    }

    /**
     * Requests 25 alerts starting at count. With 50 already shown, the offset is 50. The result
     * reaches the view on the main thread, which alone may touch its list.
     */
    public void reload() {
        disposables.clear();
        disposables.add(repository.getAlertsPage(count, PAGE_SIZE)
                .observeOn(scheduler.ui())
                .subscribe(this::appendAlerts));
    }

    /**
     * Disposes the container before dropping the view reference.
     */
    public void detach() {
        if (!disposables.isDisposed()) {
            disposables.dispose();
        }
        view = null;
    }

    public void clear() {
        disposables.clear();
    }

}
