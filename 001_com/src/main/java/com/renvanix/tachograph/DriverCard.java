/*
 * Plain holder of four values set once by the constructor: two strings named for a file's name and
 * size, and two int ids.
 */
package com.renvanix.tachograph;

public class DriverCard {
	String fileSize;
	String fileName;
	int driverId;
	int vehicleId;
	
	public DriverCard(String fileName, String fileSize, int driverId, int vehicleId) {
		this.fileName = fileName;
		this.fileSize = fileSize;
		this.driverId = driverId;
		this.vehicleId = vehicleId;
	}
}
