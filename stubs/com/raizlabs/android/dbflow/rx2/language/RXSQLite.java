// Small replacement of DBFlow 4's rx2 RXSQLite (the library is on no registry here): wraps a query
// in RxJava 2 types that run it when subscribed.
package com.raizlabs.android.dbflow.rx2.language;

import com.raizlabs.android.dbflow.sql.queriable.BaseModelQueriable;

public class RXSQLite {
    public static <T> RXModelQueriable<T> rx(BaseModelQueriable<T> queriable) {
        return new RXModelQueriable<>(queriable);
    }
}
