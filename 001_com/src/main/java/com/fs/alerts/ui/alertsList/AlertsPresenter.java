/*
 * Loads alerts page by page from the data set and hands each page to the view. It also reacts to
 * database model changes, reading each newly inserted alert row and putting it on top of the list.
 * offset is shared by both paths: a page advances it by its size and an insert by one, so the next
 * page skips rows already shown. Both kinds of subscription live in one CompositeDisposable that
 * loadAlerts and onStop clear. onDestroy disposes it and drops the view.
 */
package com.fs.alerts.ui.alertsList;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fs.alerts.data.local.Alert;
import com.fs.alerts.storage.AlertsDataSet;
import com.fs.rx.ISchedulerProvider;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

public class AlertsPresenter implements FlowContentObserver.OnModelStateChangedListener {

    public AlertsView mAlertsView;
    private final AlertsDataSet mAlertsRepository;
    private final ISchedulerProvider schedulerProvider;
    private int offset;
    /**
     * Page size. From offset 0, a full page sets offset to 25, and a short page of 10 rows sets it
     * to 10.
     */
    private final static int LIMIT = 25;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AlertsPresenter(AlertsView alertsView, AlertsDataSet eventRepository, ISchedulerProvider schedulerProvider) {
        mAlertsView = alertsView;
        mAlertsRepository = eventRepository;
        this.schedulerProvider = schedulerProvider;
        this.offset = 0;
    }

    public void loadAlerts() {
        // Clearing also disposes a pending insert lookup, since both paths share this container.
        mCompositeDisposable.clear();
        mCompositeDisposable.add(mAlertsRepository.getPartAlerts(offset, LIMIT)
                .observeOn(schedulerProvider.ui())
                .subscribe(alertsList -> {
                    offset = offset + alertsList.size();
                    mAlertsView.showAlerts(alertsList);
                }));
    }

    public void onStop() {
        mCompositeDisposable.clear();
    }

    public void onDestroy() {
        // After dispose, RxJava disposes anything later added to this container at once, so a late
        // insert event starts no query.
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
        mAlertsView = null;
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
        // Other tables, a null table and events without key values are ignored.
        if (table != null && table.equals(Alert.class) && primaryKeyValues.length > 0) {
            // An inserted row is read and put on top. offset counts it so the
            // next page starts past it.
            if (action == BaseModel.Action.INSERT) {
                // The row is read on the sqliteRead scheduler by the primary key values from the
                // event, and the result is delivered on the main thread.
                mCompositeDisposable.add(RXSQLite.rx(new Select().from(Alert.class).where(primaryKeyValues))
                        .querySingle()
                        .subscribeOn(schedulerProvider.sqliteRead())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(alerts -> {
                            offset++;
                            mAlertsView.addToListAsFirst(alerts);
                        }));
            }
        }
    }
}
