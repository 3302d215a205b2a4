/*
 * Holds one route point as a Position built from integer latitude and longitude, a plain address
 * and a custom address capped at 255 characters. writeBundle stores the three values in an Android
 * Bundle under fixed keys. readBundle rebuilds a WayPoint from those keys through the
 * four-argument constructor, so the cap is applied again on reading.
 */
package com.brilabex.sdk.remoteapi.model;

import android.os.Bundle;

public class WayPoint
{
	private static final short CUSTOM_ADDRESS_LENGTH = 255;
	
	private Position	Location;
	private String	strAddress;
	private String customAddress;
	
	private static final String LOCATION = "location";
	private static final String ADDRESS = "address";
	private static final String CUSTOM_ADDRESS = "custom_address";
	
	public WayPoint()
	{
		// Only the position is set here, so strAddress and customAddress stay null, whereas the
		// three-argument constructor sets customAddress to an empty string.
		Location = new Position(0,0);
	}
	
	public WayPoint(String address, int lat, int lng)
	{
		Location = new Position(lat, lng);
		strAddress = address;
		customAddress = "";
	}
	public WayPoint(String address, int lat, int lng, String customAddress)
	{
		Location = new Position(lat, lng);
		strAddress = address;
		// Keeps at most the first 255 characters, so a 300-character string is cut to 255.
		// A null customAddress is kept as null.
		this.customAddress = customAddress == null ? null : customAddress.substring(0, Math.min(customAddress.length(), CUSTOM_ADDRESS_LENGTH));
	}
	
	public static Bundle writeBundle(WayPoint wp)
	{
		if(wp == null)
			return null;
		Bundle b = new Bundle();
		b.putIntArray(LOCATION, wp.getLocation().toArray());
		b.putString(ADDRESS, wp.getStrAddress());
		b.putString(CUSTOM_ADDRESS, wp.getCustomAddress());
	    return b;
	}
	
	public static WayPoint readBundle(Bundle b)
	{
		if(b == null)
			return null;
		int[] loc = b.getIntArray(LOCATION);
		// The stored int array is read as latitude at index 0 and longitude at index 1.
		return new WayPoint(b.getString(ADDRESS),loc[0],loc[1], b.getString(CUSTOM_ADDRESS));
	}
	
	public void SetLocation(int lat, int lng)
	{
		// Updates the existing Position rather than replacing it, so an object earlier returned by
		// getLocation is the one that receives the new values.
		Location.setPosition(lat, lng);
	}
	
	public Position getLocation() {
		return Location;
	}
	
	public String getStrAddress() {
		return strAddress;
	}
	
	public void setCustomAddress(String customAddress) {
		this.customAddress = customAddress.substring(0, Math.min(customAddress.length(), CUSTOM_ADDRESS_LENGTH));
	}
	
	public String getCustomAddress() {
		return customAddress;
	}
	
	@Override
	public String toString() {
		return "WayPoint [Location=" + Location + ", Address=" + strAddress
				+ "]";
	}
	
}
