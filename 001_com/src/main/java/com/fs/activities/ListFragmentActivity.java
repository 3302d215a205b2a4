/*
 * Base fragment that shows a list of T. createContentView builds or reuses a layout with a
 * ListView, and initView adds a wait view and starts loading. getItems runs on the io scheduler;
 * the result arrives on the ui scheduler, where onDataLoaded builds an ItemAdapter whose bindView
 * calls back into bindItem, then calls onDataReady. Later changes come through onDataChanged and
 * edit the adapter's list in place. The load subscription is disposed before each reload and in
 * onDestroyView.
 */
package com.fs.activities;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;

import com.fs.ui.base.BaseFragment;

import eu.zalvelin.fs.commons.logger.LogFacade;

import app.util.AppHelper;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.List;

import com.fs.interfaces.IObjectPropertiesInfo;

import androidx.core.content.ContextCompat;

import app.tabs.ViewHolderAdapter;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;

public abstract class ListFragmentActivity<T> extends BaseFragment
{
    private static final String TAG = ListFragmentActivity.class.getName();

    public ItemAdapter<T> adapter = null;
    public ListView listView = null;
    protected boolean readOnly;
    protected SearchView searchView;
    protected View rootView;

    /**
     * Starts disposed so loadData can dispose it before the first load without a null check.
     */
    private Disposable disposable = Disposables.disposed();

    protected boolean shouldShowSearch () {
        return false;
    }

    /**
     * Shown while items load; created by addWaitView and reused while it stays attached to the
     * current root.
     */
    LinearLayout waitView = null;

    /**
     * Runs on the io scheduler; getItems is skipped for a subscriber that is already gone, and an
     * exception from it reaches the error callback in loadData.
     */
    private void subscribeTo(SingleEmitter<List<T>> data) {
        if (data.isDisposed()) return;
        data.onSuccess(getItems());
    }

    private void showWait (Disposable d) {
        waitView.setVisibility(View.VISIBLE);
    }

    private void hideWait (List<T> d) {
        waitView.setVisibility(View.GONE);
    }

    /**
     * Every load builds a new adapter over the loaded list; if listResources is not found under
     * rootView, the adapter is created but no list shows it.
     */
    protected void setupAdapter (List<T> data,  int itemLayout, int listResources) {
        adapter = new ItemAdapter<T>(AppHelper.getMainActivity(), 0, data, itemLayout, this);
        adapter.setNotifyOnChange(true);
        listView = (ListView) rootView.findViewById(listResources);
        if (listView != null) {
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(this::onItemClick);
        }
    }

    private void onDataLoaded(int layoutInput, int listResources, List<T> data) {
        setupAdapter(data, layoutInput, listResources);
        onDataReady();
    }

    protected abstract void onItemClick(AdapterView<?> adapterView, View view, int i, long l);

    /**
     * A new view is inflated when none exists or when the old one hangs under another parent, for
     * example after initView was given a new root; index 0 makes it the first child.
     */
    private void addWaitView () {
        if (!(rootView instanceof ViewGroup)) {
            SentryLogcatAdapter.e(TAG, "rootView nie jest instancją ViewGroup!");
            return;
        }

        ViewGroup root = (ViewGroup) rootView;
        if (waitView == null || waitView.getParent() == null || !waitView.getParent().equals(root)) {
            ActionBar.LayoutParams params = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            waitView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_wait, null);
            waitView.setLayoutParams(params);
            root.addView(waitView, 0);
        }
    }

    /**
     * Disposing the previous subscription first means only the latest load reaches onDataLoaded.
     * doOnSubscribe shows the wait view, doOnSuccess hides it before onDataLoaded, and the error
     * path hides it itself.
     */
    private void loadData (int layoutInput, int listResources) {
        disposable.dispose();
        disposable = Single
                .create(this::subscribeTo)
                .subscribeOn(getSchedulerProvider().io())
                .observeOn(getSchedulerProvider().ui())
                .doOnSubscribe(this::showWait)
                .doOnSuccess(this::hideWait)
                .subscribe(data -> onDataLoaded(layoutInput, listResources, data), throwable -> {
                    waitView.setVisibility(View.GONE);
                    LogFacade.error(TAG, "Unable to read data.", throwable);
                });
    }

    public abstract List<T> getItems ();

    public abstract void bindItem (ViewHolderAdapter.ViewHolder<T> holder, int position);

    /**
     * Items are matched by getId with ==, and only the first match for each incoming item changes.
     * Items that are not IObjectPropertiesInfo never match. Delete and Update are skipped when
     * adapter.items is null, but the adapter is notified in every case.
     */
    protected void applyChange(List<T> items, BaseActivity.ChangeType changeType) {
        switch (changeType) {
            case Insert:
                // Appends in the given order without matching ids against existing items.
                adapter.items.addAll(items);
                break;
            case Delete:
                if (adapter.items != null) {

                    for (T itemToDelete : items) {

                        for (int index=0; index < adapter.items.size(); index++) {

                            T item =  adapter.items.get(index);
                            // Breaking right after the removal keeps the index valid; deleting id
                            // 7 from ids [3, 7, 9] removes index 1 and leaves [3, 9].
                            if(item instanceof IObjectPropertiesInfo && ((IObjectPropertiesInfo) item).getId() == ((IObjectPropertiesInfo) itemToDelete).getId()) {
                                adapter.items.remove(index);
                                break;
                            }
                        }
                    }
                }
                break;
            case Update:
                if(adapter.items != null)
                    for (T itemToUpdate : items) {
                        for (int index = 0; index < adapter.items.size(); index++) {
                            T item = adapter.items.get(index);
                            if (item instanceof IObjectPropertiesInfo && ((IObjectPropertiesInfo) item).getId() == ((IObjectPropertiesInfo) itemToUpdate).getId()) {
                                // The incoming object takes the old one's position; an update for
                                // id 9 in [3, 7, 9] replaces index 2.
                                adapter.items.set(index, itemToUpdate);
                                break;
                            }
                        }
                    }
                break;
        }

        adapter.notifyDataSetChanged();
    }

    public abstract void onDataReady ();

    /**
     * Reuses an existing rootView and listView and reloads; otherwise builds a vertical
     * LinearLayout with an optional SearchView above a ListView whose id comes from
     * generateViewId, so setupAdapter can find it by that id.
     */
    public void createContentView(int itemLayout) {
        if(rootView != null && listView != null) {
            initView(itemLayout, listView.getId(), rootView);
            return;
        }

        ListView lv;
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.background));
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        if (shouldShowSearch()) {
            searchView = new SearchView(getContext());
            linearLayout.addView(searchView);
        }

        lv = new ListView(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lv.setLayoutParams(layoutParams);
        lv.setId(View.generateViewId());
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.addView(lv);
        initView(itemLayout,lv.getId(),linearLayout);
    }

    /**
     * The wait view has to exist before loadData, because subscribing makes it visible.
     */
    public void initView (int itemLayout, int listResources, View v) {
        rootView = v;
        addWaitView();
        loadData(itemLayout,listResources);
    }

    /**
     * Changes that arrive before the first load has built an adapter are dropped.
     */
    public final void onDataChanged(List<T> data, BaseActivity.ChangeType changeType) {
        if(adapter != null)
            applyChange(data,changeType);
    }

    /**
     * Disposing stops an unfinished load from touching views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        disposable.dispose();
        super.onDestroyView();
    }

    /**
     * READ_ONLY defaults to false when the key is missing; with no arguments at all readOnly keeps
     * its current value.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (getArguments() != null)
            readOnly = getArguments().getBoolean("READ_ONLY", false);
    }

    /**
     * Hands each row to the owning fragment, so rows are filled by that fragment's bindItem.
     */
    public static class ItemAdapter<T> extends ViewHolderAdapter<T>
    {
        private ListFragmentActivity<T> owner;

        public ItemAdapter(Context context, int resource, List<T> items, int itemLayout, ListFragmentActivity<T> owner) {
            super(context, resource, items, itemLayout);
            this.owner = owner;
        }

        @Override
        public void bindView(ViewHolder<T> holder, int position) {
            owner.bindItem(holder, position);
        }
    }
}
