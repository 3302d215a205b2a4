/*
 * Copies boxed coordinate pairs into a primitive array; each row needs two non-null leading
 * values.
 */
package com.fs.navigation.util;

public class JvmNavUtil {

    public static double[][] convertToDoubleArray(final Double[][] tunnel) {
        double[][] tmpTunnel = new double[tunnel.length][2];
        for (int i = 0; i < tunnel.length; i++) {
            tmpTunnel[i][0] = tunnel[i][0];
            tmpTunnel[i][1] = tunnel[i][1];
        }
        return tmpTunnel;
    }
}
