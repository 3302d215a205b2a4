// Small replacement of DBFlow 4's rx2 RXModelAdapter (the library is on no registry here): the
// writes of a table's ModelAdapter as RxJava 2 types that run when subscribed.
package com.raizlabs.android.dbflow.rx2.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.Collection;

import io.reactivex.Completable;
import io.reactivex.Single;

public class RXModelAdapter<T> {
    private final ModelAdapter<T> modelAdapter;

    private RXModelAdapter(ModelAdapter<T> modelAdapter) {
        this.modelAdapter = modelAdapter;
    }

    public static <T> RXModelAdapter<T> from(Class<T> table) {
        return new RXModelAdapter<>(FlowManager.getModelAdapter(table));
    }

    public Single<Boolean> save(T model) {
        return Single.fromCallable(() -> modelAdapter.save(model));
    }

    public Single<Boolean> update(T model) {
        return Single.fromCallable(() -> modelAdapter.update(model));
    }

    public Completable saveAll(Collection<T> models) {
        return Completable.fromAction(() -> modelAdapter.saveAll(models));
    }

    public Completable insertAll(Collection<T> models) {
        return Completable.fromAction(() -> modelAdapter.insertAll(models));
    }

    public Completable deleteAll(Collection<T> models) {
        return Completable.fromAction(() -> modelAdapter.deleteAll(models));
    }
}
