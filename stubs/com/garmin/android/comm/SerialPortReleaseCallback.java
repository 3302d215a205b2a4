package com.garmin.android.comm;

/**
 * Stand-in for the Garmin serial port release callback type that the tree's SerialPort names; no
 * code here calls a member of it.
 */
public interface SerialPortReleaseCallback
{
}
