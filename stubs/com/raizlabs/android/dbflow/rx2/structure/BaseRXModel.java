// Small replacement of DBFlow 4's rx2 BaseRXModel (the library is on no registry here): a model that
// writes itself through its table's ModelAdapter when the returned RxJava 2 Single is subscribed.
package com.raizlabs.android.dbflow.rx2.structure;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

import io.reactivex.Single;

public class BaseRXModel {
    private transient ModelAdapter<BaseRXModel> modelAdapter;

    @SuppressWarnings("unchecked")
    private ModelAdapter<BaseRXModel> adapter() {
        if (modelAdapter == null) {
            modelAdapter = (ModelAdapter<BaseRXModel>) FlowManager.getModelAdapter(getClass());
        }
        return modelAdapter;
    }

    public Single<Boolean> save() {
        return Single.fromCallable(() -> adapter().save(this));
    }

    /** Writes through the given database, e.g. the one a migration runs on. */
    public Single<Boolean> save(DatabaseWrapper wrapper) {
        return Single.fromCallable(() -> adapter().save(this, wrapper));
    }

    /** Emits the new row id. */
    public Single<Long> insert() {
        return Single.fromCallable(() -> adapter().insert(this));
    }

    public Single<Boolean> update() {
        return Single.fromCallable(() -> adapter().update(this));
    }

    public Single<Boolean> update(DatabaseWrapper wrapper) {
        return Single.fromCallable(() -> adapter().update(this, wrapper));
    }

    public Single<Boolean> delete() {
        return Single.fromCallable(() -> adapter().delete(this));
    }

    public Single<Boolean> exists() {
        return Single.fromCallable(() -> adapter().exists(this));
    }
}
