/*
 * Holds a location as text: longitude, latitude and an address label. It parses these from one
 * encoded string or takes them directly, and formats them for display.
 */
package com.fs.navigation.util;

import eu.zalvelin.fs.commons.logger.LogFacade;

import io.sentry.Sentry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class StringMapsGeocoordinate {
    private static final String TAG = "StringMapsGeocoordinate";
    /**
     * Up to six decimals with a dot separator in every locale, so 52.1234567 becomes "52.123457"
     * and 21.0 becomes "21".
     */
    private static final DecimalFormat df = new DecimalFormat("#.######", new DecimalFormatSymbols(Locale.US));

    public String longtitude = null;
    public String latitude = null;
    public String address = null;

    public StringMapsGeocoordinate(String dataToSplit) {
        if (dataToSplit == null) {
            return;
        }

        // For x_52.1_21.0_"Main St", the text between the first pair of quotes becomes the
        // address; with no quote, the whole string is used.
        String[] splitAddress = dataToSplit.split("\"");
        if (splitAddress.length > 1) {
            address = splitAddress[1];
        } else if (splitAddress.length > 0) {
            address = splitAddress[0];
        }

        // Underscore-separated fields give latitude at index 1 and longitude at index 2; the same
        // example yields latitude "52.1" and longitude "21.0".
        String[] txtSplit = dataToSplit.split("_");
        if (txtSplit.length > 2) {
            this.longtitude = txtSplit[2];
            this.latitude = txtSplit[1];
        }
    }

    public StringMapsGeocoordinate(String longtitude, String latitude, String address) {
        this.longtitude = longtitude;
        this.latitude = latitude;
        this.address = address;
    }

    public String getCuteString() {
        if (longtitude != null && latitude != null) {
            String longitudeStr;
            String latitudeStr;
            try {
                Double longitudeNumber = Double.parseDouble(longtitude);
                longitudeStr = df.format(longitudeNumber);

                Double latitudeNumber = Double.parseDouble(latitude);
                latitudeStr = df.format(latitudeNumber);

                // Longitude is printed before latitude, e.g. "Main St (21, 52.1)".
                return String.format("%s (%s, %s)", address, longitudeStr, latitudeStr).trim();
            } catch (NumberFormatException e) {
                String message = "Can not parse coordinates to double (" + latitude + "," + longtitude + ")";

                LogFacade.d(TAG, message);
                Sentry.captureMessage(message);
            }
        } else if (address!=null){
            // An address with no coordinates but with underscores shows only its second field,
            // trimmed.
            if (address.contains("_")) {
                String[] addressArray = address.split("_");
                if (addressArray.length > 1) {
                    return addressArray[1].trim();
                }
            }
        }
        return address;
    }
}
