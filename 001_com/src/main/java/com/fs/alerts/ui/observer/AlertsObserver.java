/*
 * Watches the Alert table and shows alerts with status 0 one at a time in a dialog over the
 * activity. Alerts arrive from a full read through the data set at construction, on onResume and
 * after each row update, and from a read of each inserted row. sortAndAddToList queues the ones
 * not already queued or on screen, plays sound and vibration if at least one is new, sorts the
 * queue by level, and opens a dialog when none is showing. showDialog takes the head of the queue.
 * onDestroy unregisters the content observer and disposes subscriptions.
 */
package com.fs.alerts.ui.observer;

import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.local.Alerts_Table;
import com.fs.alerts.storage.AlertsDataSet;
import com.fs.alerts.ui.dialog.AlertDialogFragment;
import com.fs.helpers.Helper;
import com.fs.helpers.PlaySound;
import com.fs.injection.Injector;
import com.fs.rx.ISchedulerProvider;
import com.raizlabs.android.dbflow.runtime.FlowContentObserver;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.structure.BaseModel;

import eu.zalvelin.fs.commons.logger.LogFacade;
import eu.zalvelin.fs.commons.utils.AndroidUtil;
import eu.zalvelin.fs.commons.utils.Utils;

import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AlertsObserver implements FlowContentObserver.OnModelStateChangedListener {

    private static final String TAG = "AlertsObserver";

    private FragmentActivity mActivity;

    private ISchedulerProvider mISchedulerProvider;

    /**
     * Queue of alerts waiting for the dialog, highest level first after each sort; showDialog
     * removes its head.
     */
    public List<Alert> mAlerts = new ArrayList<>();

    /**
     * Dialog for the alert now on screen; alertExist checks its alert so the displayed one is not
     * queued again.
     */
    public AlertDialogFragment mAlertDialogFragment;

    private AlertsDataSet mAlertsRepository;

    private FlowContentObserver mFlowContentObserver;

    public CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public AlertsObserver(FragmentActivity fragmentActivity, AlertsDataSet alertsRepository) {
        this.mActivity = fragmentActivity;
        mISchedulerProvider = Injector.INSTANCE.get().getSchedulers();
        mAlertsRepository = alertsRepository;
        // The observer and its Handler are created on the calling thread and kept in the field for
        // onDestroy. Registration for Alert changes and adding this listener run on the
        // computation scheduler.
        mCompositeDisposable.add(Single.just(mFlowContentObserver = new FlowContentObserver(new Handler(), "com.dbflow.authority"))
                .subscribeOn(mISchedulerProvider.computation())
                .subscribe(flowContentObserver -> {
                    flowContentObserver.registerForContentChanges(mActivity, Alert.class);
                    flowContentObserver.addModelChangeListener(this);
                }));
        // Initial read, so alerts already stored are queued without waiting for a change.
        checkForAlerts();
    }

    private void checkForAlerts() {
        mCompositeDisposable.add(mAlertsRepository.getAlerts()
                .observeOn(mISchedulerProvider.ui())
                .subscribe(value -> {
                    // Results are handled on the ui scheduler; a list that Utils reports as empty
                    // is skipped.
                    if (Utils.INSTANCE.isNotEmpty(value)) {
                        sortAndAddToList(value);
                    }
                }));
    }

    public void onResume() {
        checkForAlerts();
    }

    private void sortAndAddToList(List<Alert> alertsList) {
        if (Utils.INSTANCE.isEmpty(alertsList)) {
            return;
        }
        boolean hasNewAlert = false;
        for (Alert alert : alertsList) {
            // Only status 0 alerts are considered; alerts with any other status are never queued.
            if (alert.getStatus() == 0) {
                if (!alertExist(alert)) {
                    //if status is New and is not in current list add to list
                    mAlerts.add(alert);
                    hasNewAlert = true;
                }
            }
        }
        // One sound and vibration per batch, however many alerts in it are new.
        if (hasNewAlert) {
            //play sound only if at leas one new alert is in array
            playSoundAndVibrate();
        }
        //sort a list by importance
        Collections.sort(mAlerts, (helper1, helper2) -> Integer.compare(helper2.getLevel(), helper1.getLevel()));
        // While a dialog is showing, new alerts only wait in the queue.
        if (!isShowDialog()) {
            showDialog();
        }
    }

    /**
     * True when an alert with the same id is queued or is the one the dialog was created for.
     */
    public boolean alertExist(Alert alerts) {
        for (Alert a : mAlerts) {
            if (a.getId() == alerts.getId()) {
                return true;
            }
        }
        return mAlertDialogFragment != null
                && mAlertDialogFragment.getAlert() != null
                && mAlertDialogFragment.getAlert().getId() == alerts.getId();
    }

    /**
     * True only when the fragment exists and its dialog is currently showing.
     */
    public boolean isShowDialog() {
        return mAlertDialogFragment != null && mAlertDialogFragment.getDialog() != null && mAlertDialogFragment.getDialog().isShowing();
    }

    public void showDialog() {
        if (mAlerts.size() == 0) {
            return;
        }
        // In the background, the app is brought to the foreground and nothing is removed, so the
        // alert stays queued for a later showDialog call.
        if (Helper.isApplicationBroughtToBackground()) {
            Helper.bringFsToForeground();
            return;
        }

        FragmentManager fragmentManager = mActivity.getSupportFragmentManager();
        // Showing a fragment after the state is saved throws an IllegalStateException, so the show
        // is skipped and logged, and the alert stays queued.
        if (!fragmentManager.isStateSaved()) {
            Helper.wakeUpLock();
            // Head of the queue, which is the highest level after sorting.
            Alert alerts = mAlerts.remove(0);
            mAlertDialogFragment = AlertDialogFragment.newInstanceWithAlert(alerts);
            mAlertDialogFragment.show(fragmentManager, "alerts_dialog");
            // Runs the show transaction now instead of leaving it pending on the fragment manager.
            fragmentManager.executePendingTransactions();
        } else {
            LogFacade.i(TAG, "State already was saved");
        }
    }

    private void playSoundAndVibrate() {
        PlaySound.play(mActivity);
        // Vibrates for 300 milliseconds.
        AndroidUtil.INSTANCE.vibrate(mActivity, 300L);
    }

    public void onDestroy() {
        mFlowContentObserver.unregisterForContentChanges(mActivity);
        if (mCompositeDisposable != null) {
            mCompositeDisposable.dispose();
            // Nulling the field makes a second onDestroy skip disposal.
            mCompositeDisposable = null;
        }
    }

    @Override
    public void onModelStateChanged(@Nullable Class<?> table, BaseModel.Action action, @NonNull SQLOperator[] primaryKeyValues) {
        if (Alert.class.equals(table)) {
            if (action == BaseModel.Action.INSERT) {
                // Reads the inserted row by id. The first primary key value must be a String
                // holding a long, otherwise the cast or Long.parseLong throws.
                mCompositeDisposable.add(RXSQLite.rx(new Select().from(Alert.class)
                        .where(Alerts_Table.id.eq(Long.parseLong((String) primaryKeyValues[0].value()))))
                        .queryList()
                        .subscribeOn(mISchedulerProvider.sqliteRead())
                        .observeOn(mISchedulerProvider.ui())
                        .subscribe(this::sortAndAddToList));
            } else if (action == BaseModel.Action.UPDATE) {
                // An update can change an alert's status, so the whole table is read again; alerts
                // already queued or on screen are skipped by id.
                checkForAlerts();
            }
        }
    }
}
