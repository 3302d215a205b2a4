/*
 * Holds a titled route as an array of GPSPoint entries.
 */
package com.fs.chat.data;

public class DirectionsTo {
    public String titleDirection;
    public GPSPoint[] gpsPoints;
}
