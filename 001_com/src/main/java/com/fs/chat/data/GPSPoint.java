/*
 * Holds three public String fields for one point, with its coordinates and address kept as text.
 */
package com.fs.chat.data;

public class GPSPoint {
    public String latitiude;
    public String longitude;
    public String adress;
}
