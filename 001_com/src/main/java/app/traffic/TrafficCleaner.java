/*
 * Deletes traffic rows dated more than 30 days before the current time, running the delete on the
 * scheduler provider's SQLite scheduler.
 */
package app.traffic;

import app.di4.ComponentHolder;
import com.fs.rx.ISchedulerProvider;
import app.traffic3.TrafficRecord;
import app.util.TimeUtil;
import com.raizlabs.android.dbflow.rx2.language.RXSQLite;
import java.util.Calendar;
import com.raizlabs.android.dbflow.sql.queriable.StringQuery;

public class TrafficCleaner {
    private ISchedulerProvider store = ComponentHolder.instance.getAppComponent().getSchedulerProvider();

    // Dates are encoded as (year - 1970) * 100000 + month * 1000 + day * 10; rows older than 30 days are removed
    public void deleteOldTraffic() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(TimeUtil.now());
        instance.add(Calendar.DAY_OF_MONTH, -30);
        // Calendar.MONTH is zero-based, so the cutoff matches only if the table's month column
        // uses the same numbering; day times 10 is at most 310, below the 1000 step per month, so
        // encoded values keep date order.
        RXSQLite.rx(new StringQuery<>(TrafficRecord.class, "Delete from TrafficTable where (year - 1970) * 100000 + month * 1000 + day * 10 < " + ((long) ((instance.get(Calendar.YEAR) - 1970) * 100000 + instance.get(Calendar.MONTH) * 1000 + instance.get(Calendar.DATE) * 10)))).executeUpdateDelete().subscribeOn(this.store.sqliteSave()).subscribe();
    }
}
