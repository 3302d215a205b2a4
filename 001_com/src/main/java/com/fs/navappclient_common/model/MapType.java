/*
 * Lists the navigation backends; NONE is used when no navigation is available.
 */
package com.fs.navappclient_common.model;

public enum MapType {
    NONE,
    TOMTOM,
    GARMIN,
    BRILABEX,
    IGO
}
