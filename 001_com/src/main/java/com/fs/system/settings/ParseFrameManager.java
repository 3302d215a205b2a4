/*
 * Parses ';'-separated query frames. The first letter picks insert, update or delete, and
 * getSetting turns a frame aimed at the settings table into a LocalSettings name/value pair.
 */
package com.fs.system.settings;

import com.fs.activities.BaseActivity;
import com.fs.data.local.settings.LocalSettings;

public class ParseFrameManager {

    BaseActivity.QueryType getQueryType(String queryType) {
        BaseActivity.QueryType type = null;
        // Only the first character decides the type, so a null or empty string throws instead of
        // returning null.
        switch (queryType.substring(0, 1)) {
            case "I":
                type = BaseActivity.QueryType.Insert;
                break;
            case "U":
                type = BaseActivity.QueryType.Update;
                break;
            case "D":
                type = BaseActivity.QueryType.Delete;
                break;
            default:
                type = null;
                break;
        }
        return type;
    }

    /**
     * Parses a ';'-separated query frame into a setting.
     *
     * @param query the query frame
     * @return the parsed setting, or null if the query type is unknown or the table is not "settings"
     * @throws Exception if the frame has too few parts
     */
    LocalSettings getSetting(String query) throws Exception {
        BaseActivity.QueryType type = getQueryType(query);

        if (type == null) {
            return null;
        }

        String tableName = null;
        String value = null;

        String[] parts = query.split(";");

        // Insert frames carry one more field, so their value is at index 9 instead of 8. split
        // drops trailing empty fields, so an empty trailing value can make a frame fail this
        // check.
        if(parts.length < (type == BaseActivity.QueryType.Insert ? 10 : 9)){
            throw new Exception(query + " is not valid.");
        }

        String name = null;

        switch (type) {
            case Insert:
                tableName = parts[1];
                // The parsed number is discarded; the call only makes a non-numeric field throw
                // NumberFormatException. For example, "I;settings;a;3;b;c;d;lang;e;en" gives name
                // "lang" and value "en".
                Integer.parseInt(parts[3]);
                name = parts[7];
                value = parts[9];
                break;
            case Update:
            case Delete:
                tableName = parts[1];
                Integer.parseInt(parts[2]);
                name = parts[6];
                value = parts[8];
                break;
            default:
                break;
        }

        if (tableName == null || tableName.isEmpty() || !tableName.equals("settings")) {
            return null;
        }

        LocalSettings localSettings = new LocalSettings();
        localSettings.setName(name);
        localSettings.setValue(value);
        return localSettings;
    }
}
