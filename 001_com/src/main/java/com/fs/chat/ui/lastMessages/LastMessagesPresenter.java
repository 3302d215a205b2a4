/*
 * Loads the recent-conversations list and keeps it current. Changes to the settings and message
 * tables reach onModelStateChanged through a FlowContentObserver, which pushes into refreshSignal.
 * The debounced signal runs loadLastMessages, which zips the message and active-user queries and
 * hands both results to the attached view on the ui scheduler. dispose stops the table callbacks.
 */
package com.fs.chat.ui.lastMessages;

import android.content.Context;

import com.fs.chat.data.Message;
import com.raizlabs.android.dbflow.structure.BaseModel;

import com.fs.rx.ISchedulerProvider;

import com.raizlabs.android.dbflow.runtime.FlowContentObserver;

import com.raizlabs.android.dbflow.sql.language.SQLOperator;

import deviceinfo.Session;

import java.util.List;
import java.util.concurrent.TimeUnit;

import presenter.BasePresenter;

import com.fs.data.local.settings.LocalSettings;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.plugins.RxJavaPlugins;

import io.reactivex.subjects.Subject;
import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.Pair;

public class LastMessagesPresenter extends BasePresenter<LastMessagesView> implements FlowContentObserver.OnModelStateChangedListener {
    private final LastMessagesDataSource dataSource;
    private Context context;
    /**
     * Fed by refresh; the constructor subscribes to it with a 500 ms debounce on the computation
     * scheduler.
     */
    private Subject<Unit> refreshSignal = PublishSubject.create();
    private FlowContentObserver modelObserver;
    private ISchedulerProvider schedulers;
    private Session session;

    public LastMessagesPresenter(Context context, Session session, ISchedulerProvider schedulers) {
        this.context = context;
        this.session = session;
        this.schedulers = schedulers;
        dataSource = new LastMessagesDataSource(this.schedulers);
        modelObserver = new FlowContentObserver("com.dbflow.authority");
        Observable.just(modelObserver)
            .subscribeOn(this.schedulers.computation())
            .subscribe();

        // Registering both tables and adding this listener is what lets database writes trigger
        // reloads without anyone calling refresh.
        modelObserver.registerForContentChanges(context, LocalSettings.class);
        modelObserver.registerForContentChanges(context, Message.class);
        modelObserver.addModelChangeListener(this);
        // bursts of table changes trigger a single reload
        getDisposables().add(refreshSignal.debounce(500, TimeUnit.MILLISECONDS, this.schedulers.computation())
            .subscribe((signal) -> onRefreshSignal(signal)));
    }

    private void loadLastMessages() {
        // Reads the current user id at each load, so a reload always queries for whichever user
        // the session reports at that moment.
        Single<List<LastMessageItem>> lastMessages = dataSource.getLastMessages(session.getCurrentUser().id);
        Single<List<Integer>> activeUsers = dataSource.getCurrentActivities();
        // zip waits for both queries and emits one pair; an error in either one goes to
        // onLoadError instead.
        getDisposables().add(Single.zip(lastMessages, activeUsers, (msgs, actUsers) -> new Pair<>(msgs, actUsers))
            .observeOn(schedulers.ui())
            .subscribe((data) -> onDataLoaded(data), (error) -> onLoadError(error)));
    }

    /**
     * Hides the spinner; the error still goes to the app's Rx error handler, which logs it (or
     * restarts the app on a disk I/O error).
     */
    private void onLoadError(Throwable error) {
        LastMessagesView view = getValue2();
        if (view != null) {
            view.showEmptyState(false);
        }
        RxJavaPlugins.onError(error);
    }

    private void onRefreshSignal(Unit sig) {
        loadLastMessages();
    }

    private void onDataLoaded(Pair<List<LastMessageItem>, List<Integer>> data) {
        // Nothing is shown when getValue2 yields null. Active ids are passed first so that rows
        // redrawn for the new message list pick up the right avatar state.
        LastMessagesView view = getValue2();
        if (view != null) {
            view.showActiveUsers(data.getSecond());
            view.showLastMessages(data.getFirst());
            view.showEmptyState(data.getFirst().isEmpty());
        }
    }

    @Override
    public void onModelStateChanged(Class<?> tableChanged, BaseModel.Action action, SQLOperator[] changeInfo) {
        // Settings changes reload only when the first change operator's value is
        // current_activities; message changes reload on insert or update, but not on delete.
        if (tableChanged != null) {
            if (tableChanged.equals(LocalSettings.class)) {
                if (changeInfo.length>0 && "current_activities".equals(changeInfo[0].value()))
                    refresh();
            } else if (tableChanged.equals(Message.class)) {
                if (action == BaseModel.Action.INSERT || action == BaseModel.Action.UPDATE)
                    refresh();
            }
        }
    }

    @Override
    public void dispose() {
        // Stops the table callbacks before the base class disposal, so database changes no longer
        // push refreshes.
        modelObserver.removeModelChangeListener(this);
        modelObserver.unregisterForContentChanges(context);
        super.dispose();
    }

    /**
     * Calls are debounced: three calls 100 ms apart produce a single load, 500 ms after the third.
     */
    public void refresh() {
        refreshSignal.onNext(Unit.INSTANCE);
    }
}
