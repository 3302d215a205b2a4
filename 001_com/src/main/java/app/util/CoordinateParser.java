/*
 * Recognises location text: isSingleToken rejects queries containing whitespace, isWktPoint checks
 * for the "~~"-prefixed point form, and parseCoordinate extracts the first "number, number" pair
 * from free text.
 */
package app.util;

import android.text.TextUtils;

import com.fs.navappclient_common.model.MapsGeocordinate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CoordinateParser {
    /**
     * Each side needs at least five digits, with an optional point before the last four or more,
     * so "12, 34" does not count as a coordinate.
     */
    private static final Pattern COORDINATE_PATTERN = Pattern.compile("([+-]?\\d+\\.?\\d{4,})\\s*,\\s*([+-]?\\d+\\.?\\d{4,})");
    private static final Pattern WKT_POINT_PATTERN = Pattern.compile(".*POINT_-?[[:digit:]]{1,3}\\.[[:digit:]]+_-?[[:digit:]]{1,3}\\.[[:digit:]]+_\"[[:print:]]*\".*");

    public static boolean isSingleToken(String query) {
        return !(query.contains(" ") || query.contains("\n") || query.contains("\r") || query.contains("\t"));
    }

    public static boolean isWktPoint(String query) {
        // A null query, or one not starting with "~~", is rejected before the pattern runs.
        if (query == null || !query.startsWith("~~")) {
            return false;
        }

        //~~"name"POINT_12.345678_45.678901_"label"~~
        return WKT_POINT_PATTERN.matcher(query).find();
    }

    public static MapsGeocordinate parseCoordinate(String query) {
        // Null or empty input returns null, the same result as text with no match.
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        MapsGeocordinate result = null;
        Matcher matcher = COORDINATE_PATTERN.matcher(query);
        if (matcher.find()) {
            String f = matcher.group(1);
            String l = matcher.group(2);
            // The two matched numbers are swapped for the constructor: for "47.1234, 8.5678" it
            // receives 8.5678 first, then 47.1234.
            result = new MapsGeocordinate(Double.valueOf(l), Double.valueOf(f));
        }
        return result;
    }
}
