// Small replacement of DBFlow 4's rx2 RXModelQueriable (the library is on no registry here): each
// call runs the query when subscribed, on the subscribing thread, and emits its result.
package com.raizlabs.android.dbflow.rx2.language;

import android.database.Cursor;

import com.raizlabs.android.dbflow.sql.queriable.BaseModelQueriable;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public class RXModelQueriable<T> {
    private final BaseModelQueriable<T> queriable;

    RXModelQueriable(BaseModelQueriable<T> queriable) {
        this.queriable = queriable;
    }

    public Single<List<T>> queryList() {
        return Single.fromCallable(queriable::queryList);
    }

    /** Completes empty when no row matches. */
    public Maybe<T> querySingle() {
        return Maybe.fromCallable(queriable::querySingle);
    }

    public Single<Long> count() {
        return Single.fromCallable(queriable::count);
    }

    public Single<Long> executeUpdateDelete() {
        return Single.fromCallable(queriable::executeUpdateDelete);
    }

    public Completable execute() {
        return Completable.fromAction(queriable::execute);
    }

    /** The rows of a SELECT; an UPDATE / DELETE is run and completes empty. */
    public Maybe<Cursor> query() {
        return Maybe.fromCallable(queriable::query);
    }
}
