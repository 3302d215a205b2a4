/*
 * Builds data-traffic reports from two sources: per-application byte counters from the platform's
 * TrafficStats, and rows of the local TrafficTable store. getTrafficStatsUsage returns one JSON
 * object per installed app with traffic. getTrafficTableUsage and getTrafficAsCSVReport both query
 * every TrafficTable row newest first and sum sent and received bytes under string keys built from
 * the row's date fields and connection type. The JSON form appends those sums after the raw rows,
 * while the CSV form emits only the sums, per day or per hour and module.
 */
package com.fs.helpers;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.fs.data.local.traffic.TrafficTable;
import com.fs.data.local.traffic.TrafficTable_Table;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataUsage {

    /**
     * Counters come from TrafficStats per UID, which the platform counts since device boot; apps
     * that share a UID get identical counters, and each produces its own entry.
     */
    public static JSONArray getTrafficStatsUsage(Context ctx) {
        JSONArray output = new JSONArray();
        final PackageManager pm = ctx.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo packageInfo : packages) {
            int uid = packageInfo.uid;
            long received = TrafficStats.getUidRxBytes(uid);
            long send = TrafficStats.getUidTxBytes(uid);

            // TrafficStats reports -1 when a counter is unsupported, so such apps are skipped here
            // along with apps that moved no data.
            if (send > 0 || received > 0) {
                try {
                    JSONObject appDataTransferJsonObject = new JSONObject();
                    CharSequence applicationLabel = pm.getApplicationLabel(packageInfo);
                    // Falls back to the package name when the label is missing or empty, so
                    // appName always carries an identifier.
                    if (applicationLabel == null || applicationLabel.equals("")) {
                        appDataTransferJsonObject.put("appName", String.valueOf(packageInfo.packageName));
                    } else {
                        appDataTransferJsonObject.put("appName", String.valueOf(applicationLabel));
                    }
                    appDataTransferJsonObject.put("tx", send);
                    appDataTransferJsonObject.put("rx", received);
                    output.put(appDataTransferJsonObject);
                } catch (JSONException e) {
                    //intentionally left blank
                }

            }
        }
        return output;
    }

    /**
     * Mutable accumulator for one summary key; the first row creates it and later rows add their
     * bytes in place.
     */
    private static class Data {
        long receiveBytes;
        long sentBytes;

        Data(long r, long s) {
            receiveBytes = r;
            sentBytes = s;
        }
    }

    /**
     * Output order is one object per row, then a "days summary" separator with per-day totals
     * keyed date;connectionType, then an "hours summary" separator with per-hour totals keyed date
     * hour;connectionType. Both summary maps are HashMaps, so their entries come out in no
     * particular date order.
     */
    public static JSONArray getTrafficTableUsage() {
        JSONArray output = new JSONArray();

        List<OrderBy> orderByList = new ArrayList<>();
        orderByList.add(TrafficTable_Table.year.desc());
        orderByList.add(TrafficTable_Table.month.desc());
        orderByList.add(TrafficTable_Table.day.desc());
        orderByList.add(TrafficTable_Table.hour.desc());
        orderByList.add(TrafficTable_Table.moduleName.desc());

        // An empty property array makes the Select cover all columns.
        IProperty[] propertys = new IProperty[0];
        List<TrafficTable> list = new Select(propertys).from(TrafficTable.class).orderByAll(orderByList).queryList();

        HashMap<String, Data> summaryOfHours = new HashMap<>();
        HashMap<String, Data> summaryOfDays = new HashMap<>();

        for (TrafficTable item : list) {
            try {
                JSONObject appDataTransferJsonObject = new JSONObject();
                Long year = item.getYear();
                Long month = item.getMonth();
                Long day = item.getDay();
                Long hour = item.getHour();

                // Month, day and hour are zero-padded: month 3, day 7 and hour 9 give "-03-07
                // 09:00" after the year.
                String date = String.format("%d-%02d-%02d %02d:00", year, month, day, hour);
                // The connection type is appended to the format string before formatting, so both
                // keys end in ";" plus the raw type. Hour-level totals go into summaryOfDays and
                // day-level totals into summaryOfHours.
                String dateMapKey = String.format("%d-%02d-%02d %02d:00;" + item.getConnectionType(), item.getYear(), item.getMonth(), item.getDay(), item.getHour());
                String dateOnlyMapKey = String.format("%d-%02d-%02d;" + item.getConnectionType(), item.getYear(), item.getMonth(), item.getDay());

                // Summing happens before any JSON put, so a row whose JSON building later fails is
                // still counted in both summaries.
                if (!summaryOfDays.containsKey(dateMapKey)) {
                    summaryOfDays.put(dateMapKey, new Data(item.getReceiveBytes(), item.getSentBytes()));
                } else {
                    Data data = summaryOfDays.get(dateMapKey);
                    data.sentBytes = data.sentBytes + item.getSentBytes();
                    data.receiveBytes = data.receiveBytes + item.getReceiveBytes();
                }

                if (!summaryOfHours.containsKey(dateOnlyMapKey)) {
                    summaryOfHours.put(dateOnlyMapKey, new Data(item.getReceiveBytes(), item.getSentBytes()));
                } else {
                    Data data = summaryOfHours.get(dateOnlyMapKey);
                    data.sentBytes = data.sentBytes + item.getSentBytes();
                    data.receiveBytes = data.receiveBytes + item.getReceiveBytes();
                }

                appDataTransferJsonObject.put("moduleName", item.getModuleName());
                appDataTransferJsonObject.put("date", date);
                // Double quotes are stripped from the connection type in every output object; the
                // summary keys keep them until they are split.
                appDataTransferJsonObject.put("connectionType", item.getConnectionType().replaceAll("\"", ""));
                appDataTransferJsonObject.put("send", item.getSentBytes());
                appDataTransferJsonObject.put("received", item.getReceiveBytes());
                output.put(appDataTransferJsonObject);
            } catch (JSONException e) {
                //intentionally left blank
            }
        }


        String separatorKey = "---------------";
        String connectionTypeKey = "connectionType";

        JSONObject summarySeparator = new JSONObject();
        try {
            summarySeparator.put(separatorKey, "--------------------");
            summarySeparator.put("title", "days summary");
            output.put(summarySeparator);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Iterates the day-level map, whose keys are date;connectionType. Because keys are split
        // on ';', a connection type that itself contains ';' shows only its first segment in
        // connectionType, although its totals stay separate from other types.
        for (String key : summaryOfHours.keySet()) {
            JSONObject appDataTransferJsonObject = null;
            try {
                appDataTransferJsonObject = new JSONObject();
                String[] keys = key.split(";");
                if (keys.length > 0) {
                    appDataTransferJsonObject.put("date", keys[0]);
                }
                if (keys.length > 1) {
                    appDataTransferJsonObject.put(connectionTypeKey, keys[1].replaceAll("\"", ""));
                }
                appDataTransferJsonObject.put("send", summaryOfHours.get(key).sentBytes);
                appDataTransferJsonObject.put("received", summaryOfHours.get(key).receiveBytes);
                output.put(appDataTransferJsonObject);
            } catch (JSONException e) {
                //intentionally left blank
            }
        }

        summarySeparator = new JSONObject();
        try {
            summarySeparator.put(separatorKey, "--------------------");
            summarySeparator.put("title", "hours summary");
            output.put(summarySeparator);
        } catch (JSONException e) {
            //intentionally left blank
        }
        // Same rendering for the hour-level map, whose dates include the hour.
        for (String key : summaryOfDays.keySet()) {
            JSONObject appDataTransferJsonObject = null;
            try {
                appDataTransferJsonObject = new JSONObject();
                String[] keys = key.split(";");
                if (keys.length > 0) {
                    appDataTransferJsonObject.put("date", keys[0]);
                }
                if (keys.length > 1) {
                    appDataTransferJsonObject.put(connectionTypeKey, keys[1].replaceAll("\"", ""));
                }
                appDataTransferJsonObject.put("send", summaryOfDays.get(key).sentBytes);
                appDataTransferJsonObject.put("received", summaryOfDays.get(key).receiveBytes);
                output.put(appDataTransferJsonObject);
            } catch (JSONException e) {
                //intentionally left blank
            }
        }

        return output;
    }

    /**
     * Sums rows per key date;module;connection, with the hour kept in the date unless daily is
     * true. Example: two rows on one day for module A over NW, with sent 100 and 50 and received
     * 10 and 5, give one daily line ending ",A,NW,150,15", but two hourly lines if their hours
     * differ.
     */
    public static String getTrafficAsCSVReport(final boolean daily) {
        List<OrderBy> orderByList = new ArrayList<>();
        orderByList.add(TrafficTable_Table.year.desc());
        orderByList.add(TrafficTable_Table.month.desc());
        orderByList.add(TrafficTable_Table.day.desc());
        orderByList.add(TrafficTable_Table.hour.desc());
        orderByList.add(TrafficTable_Table.moduleName.desc());

        List<TrafficTable> list = new Select().from(TrafficTable.class).orderByAll(orderByList).queryList();

        // LinkedHashMap keeps keys in first-seen order, and rows arrive newest first, so report
        // lines are also newest first.
        Map<String, long[]> summary = new LinkedHashMap<>(list.size()); //key -> date;module;connection, values -> [0] -> sent, [1] -> received
        String dateFormat;

        if (daily) {
            dateFormat = "%d-%02d-%02d;%s;%s";
        } else {
            dateFormat = "%d-%02d-%02d %02d:00;%s;%s";
        }

        for (TrafficTable item : list) {
            String key;
            if (daily) {
                // Locale.US keeps the digits ASCII whatever the device locale.
                key = String.format(Locale.US, dateFormat, item.getYear(), item.getMonth(), item.getDay(), item.getModuleName(), item.getConnectionType());
            } else {
                key = String.format(Locale.US, dateFormat, item.getYear(), item.getMonth(), item.getDay(), item.getHour(), item.getModuleName(), item.getConnectionType());
            }
            if (summary.containsKey(key)) {
                long[] data = summary.get(key);
                data[0] = data[0] + item.getSentBytes();
                data[1] = data[1] + item.getReceiveBytes();
            } else {
                summary.put(key, new long[]{item.getSentBytes(), item.getReceiveBytes()});
            }
        }
        final StringBuilder sb = new StringBuilder();
        sb.append("date,module,connection,tx,rx");
        for (String key : summary.keySet()) {
            sb.append("\n");
            // keys[0] always exists after the split; a missing module or connection part becomes
            // an empty CSV field, and quotes are stripped from both.
            String[] keys = key.split(";");
            sb.append(keys[0]).append(',');
            sb.append(keys.length > 1 ? keys[1].replaceAll("\"", "") : "").append(',');
            sb.append(keys.length > 2 ? keys[2].replaceAll("\"", "") : "").append(',');
            sb.append(summary.get(key)[0]).append(',');
            sb.append(summary.get(key)[1]);
        }
        return sb.toString();
    }
}
