/*
 * Holds a two-dimensional array of doubles and returns it as given, without copying it.
 */
package com.fs.navappclient_common.model;

public class Tunnel {
    private double[][] tunnel;

    public Tunnel(double[][] tunnel) {
        this.tunnel = tunnel;
    }

    public double[][] getData() {
        return tunnel;
    }
}
