/*
 * Mutable holder for one coordinate pair, with latitude and longitude as doubles.
 */
package com.renvanix.maps;

public class NokiaMapsGeocordinate {
	public double latitude;
	public double longtitude;
	public NokiaMapsGeocordinate(double latitude, double longtitude) {
		this.latitude = latitude;
		this.longtitude = longtitude;
	}
}
