/*
 * Builds reports from stored traffic records, read through DBFlow and sorted by year, month, day,
 * hour and module. toCsv sums sent and received bytes per day or hour, module and connection type.
 * buildJsonSummary lists every record, then per-day and per-hour totals by connection type.
 * collectAppTraffic instead reads the platform's per-UID byte counters for installed apps.
 */
package app.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import app.traffic3.TrafficRecord;
import app.traffic3.TrafficRecordTable;
import com.raizlabs.android.dbflow.sql.language.OrderBy;
import com.raizlabs.android.dbflow.sql.language.Select;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrafficReport {

    public static String toCsv(boolean daily) {
        List<OrderBy> temp = new ArrayList<>();
        temp.add(TrafficRecordTable.YEAR.asc());
        temp.add(TrafficRecordTable.MONTH.asc());
        temp.add(TrafficRecordTable.DAY.asc());
        temp.add(TrafficRecordTable.HOUR.asc());
        temp.add(TrafficRecordTable.MODULE_NAME.asc());

        List<TrafficRecord> result = (List<TrafficRecord>) new Select()
                .from(TrafficRecord.class)
                .orderByAll(temp)
                .queryList();
        // A LinkedHashMap keeps keys in first-seen order, and since the query is sorted by time,
        // the CSV rows come out chronologically.
        Map<String, long[]> buffer = new LinkedHashMap<>(result.size());
        String keyFormat;
        if (daily) {
            keyFormat = "%d-%02d-%02d;%s;%s";
        } else {
            // The hourly key adds the hour, so the same module and connection type yield one row
            // per hour instead of one per day.
            keyFormat = "%d-%02d-%02d %02d:00;%s;%s";
        }
        for (TrafficRecord record : result) {
            String key;
            if (daily) {
                //date; ModuleName; ConnectionType
                key = String.format(Locale.US, keyFormat, record.getYear(), record.getMonth() + 1, record.getDay(), record.getModuleName(), record.getConnectionType());
            } else {
                //date hour; ModuleName; ConnectionType
                key = String.format(Locale.US, keyFormat, record.getYear(), record.getMonth() + 1, record.getDay(), record.getHour(), record.getModuleName(), record.getConnectionType());
            }
            // Records with the same key are summed: in daily mode, two hourly records with tx 100
            // and 250 give one row with tx 350.
            if (buffer.containsKey(key)) {
                long[] sent_received = buffer.get(key);
                sent_received[0] += record.getSentBytes();
                sent_received[1] += record.getReceiveBytes();
            } else {
                buffer.put(key, new long[]{record.getSentBytes(), record.getReceiveBytes()});
            }
        }
        StringBuilder sb = new StringBuilder("date,module,connection,tx,rx");
        for (String key : buffer.keySet()) {
            sb.append("\n");
            // The key is split back into its fields on ';'. Double quotes are removed from module
            // and connection type, and a missing part leaves an empty cell.
            String[] keyParts = key.split(";");
            sb.append(keyParts[0]).append(',');
            if (keyParts.length > 1) {
                sb.append(keyParts[1].replaceAll("\"", ""));
            } else {
                sb.append("");
            }
            sb.append(',');
            if (keyParts.length > 2) {
                sb.append(keyParts[2].replaceAll("\"", ""));
            } else {
                sb.append("");
            }
            sb.append(',').append(buffer.get(key)[0]);
            sb.append(',').append(buffer.get(key)[1]);
        }
        return sb.toString();
    }

    public static JSONArray collectAppTraffic(Context context) {
        JSONArray traffic = new JSONArray();
        final PackageManager pm = context.getPackageManager();
        List<ApplicationInfo> packages = pm.getInstalledApplications(PackageManager.GET_META_DATA);

        for (ApplicationInfo packageInfo : packages) {
            int uid = packageInfo.uid;

            long downloadBytes = TrafficStats.getUidRxBytes(uid);
            long uploadBytes = TrafficStats.getUidTxBytes(uid);
            // TrafficStats reports -1 when unsupported, so apps with no positive count in either
            // direction are skipped. Apps that share a UID each get an entry with the same counts.
            if (uploadBytes <= 0 && downloadBytes <= 0) {
                continue;
            }
            try {
                JSONObject application = new JSONObject();
                final CharSequence appName = pm.getApplicationLabel(packageInfo);
                // A null label, or one equal to the empty string, falls back to the package name.
                if (appName != null && !appName.equals("")) {
                    application.put("appName", String.valueOf(appName));
                } else {
                    application.put("appName", String.valueOf(packageInfo.packageName));
                }

                application.put("tx", uploadBytes);
                application.put("rx", downloadBytes);
                traffic.put(application);
            } catch (JSONException e) {
            }
        }
        return traffic;
    }

    public static JSONArray buildJsonSummary() {
        JSONArray records = new JSONArray();

        List<OrderBy> temp = new ArrayList<>();
        temp.add(TrafficRecordTable.YEAR.asc());
        temp.add(TrafficRecordTable.MONTH.asc());
        temp.add(TrafficRecordTable.DAY.asc());
        temp.add(TrafficRecordTable.HOUR.asc());
        temp.add(TrafficRecordTable.MODULE_NAME.asc());

        List<TrafficRecord> result = (List<TrafficRecord>) new Select()
                .from(TrafficRecord.class)
                .orderByAll(temp)
                .queryList();

        // Both total maps are HashMaps, so the order of the summary entries is unspecified.
        Map<String, Totals> totalsForDays = new HashMap<>();
        Map<String, Totals> totalsForHours = new HashMap<>();


        for (TrafficRecord record : result) {
            try {

                JSONObject traffic = new JSONObject();
                String dayStr = String.format("%d-%02d-%02d %02d:00", record.getYear(), record.getMonth() + 1, record.getDay(), record.getHour());
                // Despite the variable names, both keys combine time and connection type only, so
                // traffic from different modules in the same hour or day and connection type is
                // summed together.
                String dayHourWithModuleName = String.format("%d-%02d-%02d %02d:00;" + record.getConnectionType(), record.getYear(), record.getMonth() + 1, record.getDay(), record.getHour());
                String dayWithModuleName = String.format("%d-%02d-%02d;" + record.getConnectionType(), record.getYear(), record.getMonth() + 1, record.getDay());

                if (!totalsForHours.containsKey(dayHourWithModuleName)) {
                    // Totals takes received bytes first, then sent bytes.
                    totalsForHours.put(dayHourWithModuleName, new Totals(record.getReceiveBytes(), record.getSentBytes()));
                } else {
                    Totals totals = totalsForHours.get(dayHourWithModuleName);
                    totals.send += record.getSentBytes();
                    totals.received += record.getReceiveBytes();
                }
                if (!totalsForDays.containsKey(dayWithModuleName)) {
                    totalsForDays.put(dayWithModuleName, new Totals(record.getReceiveBytes(), record.getSentBytes()));
                } else {
                    Totals totals = totalsForDays.get(dayWithModuleName);
                    totals.send += record.getSentBytes();
                    totals.received += record.getReceiveBytes();
                }
                // Every record is also emitted on its own, before any totals.
                traffic.put("moduleName", record.getModuleName());
                traffic.put("date", dayStr);
                traffic.put("connectionType", record.getConnectionType().replaceAll("\"", ""));
                traffic.put("send", record.getSentBytes());
                traffic.put("received", record.getReceiveBytes());
                records.put(traffic);

            } catch (JSONException e) {
            }
        }

        // A marker object with a title separates the per-record entries from the day totals.
        JSONObject summary = new JSONObject();
        try {
            summary.put("---------------", "--------------------");
            summary.put("title", "days summary");
            records.put(summary);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (String dayWithModuleName : totalsForDays.keySet()) {
            try {
                JSONObject dayModule = new JSONObject();
                // Recovers the date and connection type from the key; the connection type loses
                // its double quotes, as in the per-record entries.
                String[] dayModuleNameSplit = dayWithModuleName.split(";");
                if (dayModuleNameSplit.length > 0) dayModule.put("date", dayModuleNameSplit[0]);
                if (dayModuleNameSplit.length > 1)
                    dayModule.put("connectionType", dayModuleNameSplit[1].replaceAll("\"", ""));
                dayModule.put("send", totalsForDays.get(dayWithModuleName).send);
                dayModule.put("received", totalsForDays.get(dayWithModuleName).received);
                records.put(dayModule);
            } catch (JSONException e) {
            }
        }

        // A second marker introduces the hour totals, which follow the day totals.
        JSONObject summaryHour = new JSONObject();
        try {
            summaryHour.put("---------------", "--------------------");
            summaryHour.put("title", "hours summary");
            records.put(summaryHour);
        } catch (JSONException e) {
        }

        for (String dayHourWithModuleName : totalsForHours.keySet()) {
            try {
                JSONObject dayHourModule = new JSONObject();
                String[] dayHourModuleNameSplit = dayHourWithModuleName.split(";");
                if (dayHourModuleNameSplit.length > 0)
                    dayHourModule.put("date", dayHourModuleNameSplit[0]);
                if (dayHourModuleNameSplit.length > 1)
                    dayHourModule.put("connectionType", dayHourModuleNameSplit[1].replaceAll("\"", ""));
                dayHourModule.put("send", totalsForHours.get(dayHourWithModuleName).send);
                dayHourModule.put("received", totalsForHours.get(dayHourWithModuleName).received);
                records.put(dayHourModule);
            } catch (JSONException e) {
            }
        }

        return records;
    }

    /**
     * Mutable accumulator for one summary key, updated in place while records are scanned; the
     * constructor takes received before send.
     */
    private static class Totals {
        long received;
        long send;

        Totals(long received, long send) {
            this.received = received;
            this.send = send;
        }
    }
}
