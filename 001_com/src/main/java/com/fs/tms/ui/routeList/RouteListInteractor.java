/*
 * Loads routes from the repository and keeps only those whose isOK returns true, doing the
 * filtering on the computation scheduler. It then hands the filtered list to the registered
 * listener on the UI scheduler. Each getRoutes call adds one subscription to a shared
 * CompositeDisposable that onStop clears, so results are delivered only between a getRoutes call
 * and the next onStop. Errors are printed and never reach the listener.
 */
package com.fs.tms.ui.routeList;

import com.fs.rx.ISchedulerProvider;
import com.fs.tms.data.local.Route;
import app.routes.RouteRepository;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class RouteListInteractor {
    private final RouteRepository tmsStorageDomain;

    private final ISchedulerProvider mISchedulerProvider;
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    private OnRoutesListener mOnRoutesListener;

    public RouteListInteractor(ISchedulerProvider iSchedulerProvider, RouteRepository tmsStorageDomain) {
        mISchedulerProvider = iSchedulerProvider;
        this.tmsStorageDomain = tmsStorageDomain;
    }

    public interface OnRoutesListener {
        void onRoutes(List<Route> routes);
    }

    public void setOnRoutesListener(OnRoutesListener onRoutesListener){
        mOnRoutesListener = onRoutesListener;
    }

    public void onStop(){
        // clear, unlike dispose, leaves the composite reusable, so getRoutes still works after
        // onStop.
        mDisposables.clear();
    }

    public void getRoutes(boolean isArchive) {
        mDisposables.add(
                tmsStorageDomain.getRoutes(isArchive)
                        .observeOn(mISchedulerProvider.computation())
                        .map(routes -> {
                            List<Route> verifiedRoutes = new ArrayList<>();
                            for (Route route : routes)
                                if (route.isOK()) verifiedRoutes.add(route);
                            return verifiedRoutes;
                        })
                        .observeOn(mISchedulerProvider.ui())
                        .subscribe(routes -> {
                            // A result that arrives with no listener set is dropped, not kept for
                            // later.
                            if (mOnRoutesListener != null) {
                                mOnRoutesListener.onRoutes(routes);
                            }
                        }, Throwable::printStackTrace)
        );
    }
}
