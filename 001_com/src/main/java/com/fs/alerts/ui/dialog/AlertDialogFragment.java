/*
 * Shows one Alert in a dialog that cannot be cancelled and keeps a live count of stored alerts
 * beside it. The factories put the Alert into the arguments, and onCreate reads it back.
 * onCreateView binds the views and fetches the schedulers before onViewCreated uses them.
 * onViewCreated fills in the text, colours the title by level, loads the count, and registers a
 * content observer on the io scheduler so that Alert inserts and updates reload the count. The
 * observer field is shared with the io thread and guarded by the observer's monitor, and
 * onDestroyView unregisters it and clears the subscriptions.
 */
package com.fs.alerts.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import alerts.AlertsDataSource;

import app.di4.ComponentHolder;

import com.fs.rx.ISchedulerProvider;

import com.fs.activities.R;
import com.fs.alerts.data.local.Alert;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import java.util.List;

import io.reactivex.Observable;

import io.reactivex.disposables.CompositeDisposable;

public class AlertDialogFragment extends DialogFragment
        implements FlowContentObserver.OnModelStateChangedListener
{

    //region members
    public AlertsDataSource repository =
            (AlertsDataSource) org.koin.java.KoinJavaComponent.inject(AlertsDataSource.class).getValue();

    /**
     * Null until onCreateView assigns it, so loadAlertCount and onCloseClicked depend on the view
     * having been created.
     */
    private ISchedulerProvider schedulers;

    /**
     * Container for disposable subscriptions
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Written on the main thread but read by registerObserver on an io thread; onDestroyView sets
     * it to null to mark the observer as torn down.
     */
    private FlowContentObserver observer;

    private TextView titleView;
    private TextView contentView;
    private TextView countView;

    /**
     * Read from the arguments in onCreate; every view-binding method assumes it is already set.
     */
    private Alert alert;
    //endregion

    // region private methods

    private void onCloseClicked(View view)
    {
        dismiss();
        // The save subscription is not added to disposables, so clearing them in onDestroyView
        // does not cancel it after the dismiss.
        repository.saveAlert(alert)
                .subscribeOn(schedulers.io())
                .subscribe();
    }

    /**
     * Runs on schedulers.io() through the subscription made in onViewCreated.
     * requireActivity() throws if the fragment has been detached by then.
     */
    private void registerObserver(FlowContentObserver observer)
    {
        // Locks the same object that onDestroyView locks, so registration and unregistration of
        // one observer cannot interleave.
        synchronized (observer)
        {
            // If the view was destroyed, or a newer observer replaced this one before the io task
            // ran, the method skips registration and the stale observer is never registered.
            if (this.observer != observer)
            {
                return;
            }
            observer.registerForContentChanges(requireActivity(), Alert.class);
            observer.addModelChangeListener(this);
        }
    }

    private void updateAlertCount(List<com.fs.alerts.data.local.Alert> alerts)
    {
        // Shows only the number of alerts returned; for example, a list of 3 alerts displays "3".
        countView.setText(String.valueOf(alerts.size()));
    }

    /**
     * Creates alert instance with given parameters level, body, title
     *
     * @param level alert level
     * @param body  alert text
     * @param title alert title
     * @return AlertDialogFragment
     */
    public static AlertDialogFragment newInstance(int level, String body, String title)
    {
        Alert alert = new Alert();
        alert.setLevel(level);
        alert.setBody(body);

        // An empty or null title is not set, so the Alert keeps whatever default title it has.
        if (!TextUtils.isEmpty(title))
        {
            alert.setTitle(title);
        }

        return newInstanceWithAlert(alert);
    }

    /**
     * Creates alert instance with Alert
     *
     * @param alert alert instance
     * @return AlertDialogFragment
     */
    public static AlertDialogFragment newInstanceWithAlert(Alert alert)
    {
        AlertDialogFragment result = new AlertDialogFragment();
        Bundle args = new Bundle();
        // The key "alert" must match the one read in onCreate.
        args.putSerializable("alert", alert);
        result.setArguments(args);
        // Back press and outside touches do not dismiss the dialog, so the close button is the
        // only way out.
        result.setCancelable(false);
        return result;
    }

    /**
     * Sets the title background color depending on the alert level.
     */
    private void applyLevelColor()
    {
        // Levels 2 and 3 have their own colours, and levels 4 to 6 share alert_level_4; for
        // example, level 5 gives alert_level_4. Every other value, including 1, 0 and 7 or more,
        // falls to alert_level_1.
        switch (alert.getLevel())
        {
            case 2:
                titleView.setBackgroundResource(R.color.alert_level_2);
                break;
            case 3:
                titleView.setBackgroundResource(R.color.alert_level_3);
                break;
            case 4:
            case 5:
            case 6:
                titleView.setBackgroundResource(R.color.alert_level_4);
                break;
            default:
                titleView.setBackgroundResource(R.color.alert_level_1);
                break;
        }
    }

    private void loadAlertCount()
    {
        // Each call adds a new subscription that delivers on the ui scheduler because
        // updateAlertCount touches views. The subscriptions pile up until onDestroyView clears
        // them.
        disposables.add(repository.getAlerts()
                .observeOn(schedulers.ui())
                .subscribe(this::updateAlertCount));
    }
    // endregion

    // region interface override
    @Override
    public void onModelStateChanged(Class<?> tableClass, BaseModel.Action action, SQLOperator[] changeInfo)
    {
        if (Alert.class.equals(tableClass))
        {
            // Only inserts and updates of Alert rows refresh the count; other actions such as
            // DELETE leave the displayed number unchanged.
            if (action == BaseModel.Action.INSERT || action == BaseModel.Action.UPDATE)
            {
                loadAlertCount();
            }
        }
    }
    // endregion

    public Alert getAlert()
    {
        return alert;
    }

    // region dialog overrides
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Only a missing Bundle is rejected, so instances should come from newInstance or
        // newInstanceWithAlert.
        if (getArguments() == null)
        {
            throw new IllegalArgumentException("param 'alert' not exists in arguments");
        }
        alert = (Alert) getArguments().getSerializable("alert");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        schedulers = ComponentHolder.instance.getAppComponent().getSchedulerProvider();
        View view = inflater.inflate(R.layout.fragment_dialog_alert, container, false);

        titleView = (TextView) view.findViewById(R.id.title);
        contentView = (TextView) view.findViewById(R.id.content);
        countView = (TextView) view.findViewById(R.id.count_of_alerts);
        view.findViewById(R.id.close_button).setOnClickListener(this::onCloseClicked);

        return view;
    }

    @Override
    public void onDestroyView()
    {
        // Copied to a local so that the lock and the unregister use the same object even though
        // the field is set to null inside.
        FlowContentObserver current = observer;
        synchronized (current)
        {
            current.unregisterForContentChanges(requireActivity());
            // Nulling the field makes any registerObserver call still queued see a mismatch and
            // return without registering.
            observer = null;
        }

        // clear() disposes the current subscriptions but leaves the container usable, which lets a
        // recreated view add new ones.
        disposables.clear();
        super.onDestroyView();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // A fresh observer is made for each view, and registration is moved off the main thread
        // through Observable.just.
        observer = new FlowContentObserver(new Handler(), "com.dbflow.authority");
        disposables.add(Observable.just(observer)
                .subscribeOn(schedulers.io())
                .subscribe(this::registerObserver));

        titleView.setText(alert.getTitle());
        contentView.setText(alert.getBody());

        loadAlertCount();
        applyLevelColor();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Dialog d = super.onCreateDialog(savedInstanceState);
        if (d.getWindow() != null)
        {
            // The transparent window background lets the inflated layout supply the dialog's
            // visible shape.
            d.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // requestWindowFeature must run before the dialog receives its content, which
            // DialogFragment sets after this method returns.
            d.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The dialog spans the full width of the screen and takes the height of its content.
            d.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return d;
    }
    // endregion
}
