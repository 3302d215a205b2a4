/*
 * Deletes TrafficTable rows dated more than thirty days before the current time, running the
 * delete asynchronously on the sqliteSave scheduler.
 */
package com.fs.helpers.socket;

import com.fs.data.local.traffic.TrafficTable;
import com.fs.helpers.TimeUtil;
import com.fs.injection.Injector;
import com.fs.rx.ISchedulerProvider;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;

import java.util.Calendar;

public class TrafficDataCleaner {
    private ISchedulerProvider mSchedulers;

    public TrafficDataCleaner() {
        mSchedulers = Injector.INSTANCE.get().getSchedulers();
    }

    public void clearOldTrafficData() {
        // The cutoff is TimeUtil's current time moved back 30 calendar days; Calendar carries the
        // change into month and year as needed.
        Calendar c = Calendar.getInstance();
        c.setTime(TimeUtil.getCurrentTime());
        c.add(Calendar.DATE, -30);

        Class table = TrafficTable.class;
        // Packs a date into one comparable number. month * 1000 is at most 11000 and day * 10 at
        // most 310, so the order follows year, then month, then day. The SQL applies the same
        // formula to the year, month and day columns, so both sides must use the same month and
        // day convention.
        long sum_of_date =  (c.get(Calendar.YEAR) - 1970) * 100000 + c.get(Calendar.MONTH) * 1000 + c.get(Calendar.DATE) * 10;
        StringQuery<TrafficTable> query = new StringQuery<>(table, "Delete from TrafficTable where (year - 1970) * 100000 + month * 1000 + day * 10 < " + String.valueOf(sum_of_date));
        // The method returns before the delete runs, and no result or count is reported back.
        RXSQLite.rx(query)
                .executeUpdateDelete()
                .subscribeOn(mSchedulers.sqliteSave())
                .subscribe();
    }
}
