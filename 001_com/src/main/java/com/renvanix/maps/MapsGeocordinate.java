/*
 * Pairs a list of coordinate points with a list of stop-off points. The constructor stores both
 * list references as given, and either may be null.
 */
package com.renvanix.maps;

import com.brilabex.sdk.remoteapi.model.StopOffPoint;

import java.util.ArrayList;

public class MapsGeocordinate {
	public  ArrayList<NokiaMapsGeocordinate> nokiaMapsGeocordinates = null;
	public  ArrayList<StopOffPoint> StopOffPoints = null;
	public MapsGeocordinate(ArrayList<NokiaMapsGeocordinate> nokiaMapsGeocordinates, ArrayList<StopOffPoint> StopOffPoints) {
		this.nokiaMapsGeocordinates = nokiaMapsGeocordinates;
		this.StopOffPoints = StopOffPoints;
	}
}
