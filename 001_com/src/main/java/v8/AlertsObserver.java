/*
 * Watches the Alert database table and shows queued alerts one at a time in a dialog on the given
 * activity. The constructor gets schedulers, registers for table changes and loads the current
 * alerts. Both loads and inserts feed addAlerts, which queues unseen status-0 alerts, sorts the
 * queue by level and opens the next dialog if none is showing. The alerts list, the current dialog
 * and the disposables are shared across these callbacks, and release unregisters and disposes
 * them.
 */
package v8;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fs.alerts.data.local.Alert;
import com.fs.alerts.data.local.Alerts_Table;
import com.fs.alerts.ui.dialog.AlertDialogFragment;
import com.raizlabs.android.dbflow.structure.BaseModel;

import app.di4.ComponentHolder;

import io.reactivex.disposables.CompositeDisposable;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.AppHelper;
import app.util.SoundPlayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;

import io.reactivex.Single;

import com.raizlabs.android.dbflow.rx2.language.RXSQLite;

import alerts.AlertsDataSource;

import com.fs.rx.ISchedulerProvider;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;
import com.raizlabs.android.dbflow.sql.language.Select;

import app.util2.AndroidUtil;
import app.util2.ObjectUtil;

public class AlertsObserver implements FlowContentObserver.OnModelStateChangedListener {

	private ISchedulerProvider schedulers;

	private FragmentActivity activity;

	private AlertsDataSource alertRepository;

	/**
	 * Queue of alerts waiting for a dialog, sorted highest level first by every addAlerts call;
	 * its head is removed when shown.
	 */
	public List<Alert> alerts = new ArrayList<>();

	/**
	 * Current or last dialog; this class never clears it, so its alert still counts in
	 * isAlreadyShown after it closes.
	 */
	public AlertDialogFragment dialog;

	private FlowContentObserver contentObserver;

	/**
	 * Set to null by release, so no subscribing method may run after release.
	 */
	public CompositeDisposable disposables = new CompositeDisposable();


	public AlertsObserver(FragmentActivity activity, AlertsDataSource alertsRepository) {
		this.activity = activity;

		schedulers = ComponentHolder.INSTANCE.getAppComponent().getSchedulerProvider();
		alertRepository = alertsRepository;

		// new Handler() binds to the calling thread's Looper, so the constructor must run on a
		// thread that has one.
		contentObserver = new FlowContentObserver(new Handler(), "com.dbflow.authority");

		// Registration runs on the io scheduler: onContentChanged receives this observer,
		// registers for Alert changes on the activity and adds this object as the model listener.
		disposables.add(Single.just(contentObserver)
				.subscribeOn(schedulers.io())
				.subscribe(this::onContentChanged));

		loadAlerts();
	}


	private void loadAlerts() {
		// Results are observed on the main thread because addAlerts may show a dialog.
		disposables.add(alertRepository.getAlerts()
				.observeOn(schedulers.mainThread())
				.subscribe(this::onAlertsLoaded));
	}

	private void onAlertsLoaded(List<Alert> alerts) {
		if (ObjectUtil.INSTANCE.isCollectionNotEmpty(alerts)) {
			addAlerts(alerts);
		}
	}


	private void onContentChanged(FlowContentObserver observer) {
		observer.registerForContentChanges(activity, Alert.class);
		observer.addModelChangeListener(this);
	}

	/**
	 * Plays the message sound and calls vibrate with 300L; it does no reload and shows no dialog.
	 */
	private void scheduleRefresh() {
		SoundPlayer.playMessage(activity);
		AndroidUtil.INSTANCE.vibrate(activity, 300L);
	}


	private void addAlerts(List<Alert> alertList) {
		if (ObjectUtil.INSTANCE.isCollectionNullOrEmpty(alertList)) {
			return;
		}

		// didAdd makes the sound and vibration fire once per batch, and only when at least one new
		// alert was queued.
		boolean didAdd = false;
		for (Alert alert : alertList) {
			// Only alerts with status 0 are queued; any other status is skipped even if the alert
			// is new.
			if (alert.getStatus() == 0) {
				if (!isAlreadyShown(alert)) {
					alerts.add(alert);
					didAdd = true;
				}
			}
		}
		if (didAdd) {
			scheduleRefresh();
		}

		// Sorts by descending level, so levels 1, 3, 2 become 3, 2, 1 and showNextAlert takes the
		// highest first. The sort is stable for equal levels and runs even when nothing was added.
		Collections.sort(alerts, (o1, o2) -> Integer.compare(o2.getLevel(), o1.getLevel()));

		// A visible dialog blocks this call; the queued alerts then wait for a later showNextAlert
		// call.
		if (!isDialogShowing()) {
			showNextAlert();
		}
	}

	@Override
	public void onModelStateChanged(Class<?> table, BaseModel.Action type, SQLOperator[] change) {
		if (!Alert.class.equals(table)) {
			return;
		}

		// For inserts, change[0].value() must be a numeric String: the cast and Long.parseLong
		// otherwise throw. Only that row is queried, on the computation scheduler, and it is
		// passed to addAlerts on the main thread.
		if (type == BaseModel.Action.INSERT) {
			// load list
			disposables.add(RXSQLite.rx(new Select().from(Alert.class)
							.where(Alerts_Table.id.eq(Long.parseLong((String) change[0].value()))))
					.queryList()
					.subscribeOn(schedulers.computation())
					.observeOn(schedulers.mainThread())
					.subscribe(this::addAlerts));
		} else if (type == BaseModel.Action.UPDATE) {
			// An update reloads every alert, and isAlreadyShown stops queued or displayed ones
			// from being added twice. Any other action has no effect.
			loadAlerts();
		}
	}

	/**
	 * Matches by id: an alert counts as shown if it is in the queue or is the dialog's current
	 * alert.
	 */
	public boolean isAlreadyShown(Alert alert) {
		for (Alert shown : alerts) {
			if (shown.getId() == alert.getId()) {
				return true;
			}
		}

		if (this.dialog != null) {
			return this.dialog.getAlert() != null && this.dialog.getAlert().getId() == alert.getId();
		}

		return false;
	}

	public boolean isDialogShowing() {
		// Not showing covers three cases: no dialog yet, a fragment whose Dialog is not created,
		// or one that is hidden.
		return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
	}

	public void release() {
		// The null check makes a second release skip disposal, but unregisterForContentChanges
		// still runs on each call.
		contentObserver.unregisterForContentChanges(activity);
		if (disposables != null) {
			disposables.dispose();
			disposables = null;
		}
	}

	public void refresh() {
		loadAlerts();
	}

	public void showNextAlert() {
		if (alerts.size() == 0) {
			return;
		}

		// While the main activity is active, a notification is shown instead and the alert stays
		// in the queue.
		if (AppHelper.isMainActivityActive()) {
			AppHelper.showEventNotification();
			return;
		}

		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		// Showing a DialogFragment after state is saved throws IllegalStateException, so here the
		// alert stays queued and only a log line is written.
		if (!fragmentManager.isStateSaved()) {
			AppHelper.acquireWakeLock();
			// remove(0) takes the highest-level alert because addAlerts keeps the queue sorted by
			// descending level.
			dialog = AlertDialogFragment.newInstanceWithAlert(alerts.remove(0));
			dialog.show(fragmentManager, "alerts_dialog");
			// Runs the pending show transaction now instead of leaving it for a later pass of the
			// main loop.
			fragmentManager.executePendingTransactions();
		} else {
			LogFacade.info("AlertsObserver", "State already was saved");
		}
	}
}
