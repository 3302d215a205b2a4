/*
 * Static text checks: a directions-marker test, extraction of a coordinate pair into a
 * MapsGeocordinate, and a check that a string has no whitespace.
 */
package com.fs.helpers;

import android.text.TextUtils;

import com.fs.navappclient_common.model.MapsGeocordinate;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataValidation {

    /**
     * Each number needs at least one digit, an optional dot and then four or more digits, so
     * "52.2297, 21.0122" matches while "52.22, 21.01" does not.
     */
    private static final Pattern coordinatesPattern = Pattern.compile("([+-]?\\d+\\.?\\d{4,})\\s*,\\s*([+-]?\\d+\\.?\\d{4,})");
    private static final Pattern directionsPattern = Pattern.compile(".*POINT_-?[[:digit:]]{1,3}\\.[[:digit:]]+_-?[[:digit:]]{1,3}\\.[[:digit:]]+_\"[[:print:]]*\".*");

    public static boolean isDirectionsTo(String txt) {
        // Null and text not starting with "~~" return false without running the pattern.
        if (txt != null && txt.startsWith("~~")) {
            Matcher matcher = directionsPattern.matcher(txt);
            return matcher.find();
        }
        return false;
    }

    /**
     * Returns null for null or empty text, or when no pair is found. Otherwise the first pair
     * found anywhere in the text is used, and the second number is passed to the constructor
     * first.
     */
    public static MapsGeocordinate toMapsGeocordinate(String text) {
        if (TextUtils.isEmpty(text))
            return null;

        Matcher matcher = coordinatesPattern.matcher(text);
        if (matcher.find()) {
            String latitude = matcher.group(1);
            String longitude = matcher.group(2);
            return new MapsGeocordinate(Double.valueOf(longitude), Double.valueOf(latitude));
        }
        return null;
    }

    /**
     * Null input throws from contains. An empty string passes, and only space, newline, carriage
     * return and tab are rejected.
     */
    public static boolean StringWithoutWhiteCharValidation(String txt) {
        return !txt.contains(" ") && !txt.contains("\n") && !txt.contains("\r") && !txt.contains("\t");
    }
}
