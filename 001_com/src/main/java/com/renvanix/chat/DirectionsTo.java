/*
 * Holds a title and an array of GPS points forming one route.
 */
package com.renvanix.chat;

public class DirectionsTo {

	public String titleDirection;
	public GPSPoint[] gpsPoints;

}
