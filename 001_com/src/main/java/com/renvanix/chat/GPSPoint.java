/*
 * Plain holder for one point: an address plus latitude and longitude, all strings.
 */
package com.renvanix.chat;

public class GPSPoint {
	public String adress;
	public String latitiude;
	public String longitude;
}
